/*
 * Hosts two fragments in one container, adding both at start and switching between them by show
 * and hide so each keeps its state. Taps on the two tab labels and any HomeTabChange posted on the
 * EventBus both lead to select, which marks one label selected and shows only its fragment.
 */
package com.dranenex.bh.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dranenex.bh.R;
import com.dranenex.bh.basic.event.HomeTabChange;
import com.dranenex.bh.module.find.FindFragment;
import com.dranenex.bh.module.home.NewHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: the home tab and the discover tab.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Order matches the tabs array: index 0 is home, 1 is discover.
     */
    private final Fragment[] fragments = {NewHomeFragment.newInstance(), FindFragment.newInstance()};
    private TextView[] tabs;

    /**
     * Clear-top with single-top brings a running instance forward instead of stacking a new one.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // a recreate starts the home as a first start does, its four tabs on the store it loads
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_find)};
        // commitNow adds both synchronously, so select can show or hide them right away; the
        // discover fragment starts hidden.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragments[0]).add(R.id.fl_container, fragments[1]).hide(fragments[1]).commitNow();
        for (int i = 0; i < tabs.length; i++) {
            // Copies the loop index into an effectively final local the lambda can capture.
            int tab = i;
            tabs[i].setOnClickListener(v -> select(tab));
        }
        tabs[0].setSelected(true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void tabChange(HomeTabChange event) {
        // Runs on the posting thread under EventBus's default mode, so post this event from the
        // main thread.
        select(event.tab);
    }

    private void select(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == tab);
            // A tab outside 0 to 1 hides both fragments and leaves no label selected.
            if (i == tab) transaction.show(fragments[i]);
            else transaction.hide(fragments[i]);
        }
        transaction.commit();
    }
}
