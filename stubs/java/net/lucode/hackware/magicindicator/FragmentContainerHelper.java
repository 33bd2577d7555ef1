// Stand-in for MagicIndicator: moves an indicator by hand when there is no ViewPager.
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {
    private final MagicIndicator indicator;

    public FragmentContainerHelper(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public void handlePageSelected(int index) {
        indicator.onPageSelected(index);
    }
}
