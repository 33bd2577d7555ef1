// Stand-in for MagicIndicator: an indicator that follows the page position over the title views.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, List<View> titles);
}
