package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DslTabLayout library, which the registry here does not serve: a row whose
 * visible children are the tabs; the selected tab is red and bold, and the row follows a ViewPager
 * (a tab tap turns the pager, a page change selects the tab).
 */
public class DslTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private int currentItem = -1;

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private List<View> tabs() {
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                tabs.add(getChildAt(i));
            }
        }
        return tabs;
    }

    public void setupViewPager(ViewPager pager) {
        viewPager = pager;
        List<View> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            int index = i;
            tabs.get(i).setOnClickListener(v -> setCurrentItem(index));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        setCurrentItem(pager.getCurrentItem());
    }

    public void setCurrentItem(int index) {
        List<View> tabs = tabs();
        if (index == currentItem || index < 0 || index >= tabs.size()) {
            return;
        }
        currentItem = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
            if (tabs.get(i) instanceof TextView) {
                TextView tab = (TextView) tabs.get(i);
                tab.setTextColor(i == index ? 0xFFE32416 : 0xFF666666);
                tab.getPaint().setFakeBoldText(i == index);
            }
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }
}
