// Stand-in for zhpan's BannerViewPager (com.github.zhpanvip:BannerViewPager), which the registry does not serve: a
// ViewPager2 showing the pages of a ui.guide.PermissionGuideAdapter (the tree's copy of the library's
// BaseBannerAdapter), optionally looping and auto-turning while its lifecycle is resumed; the page callback hears
// real page positions.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import ui.guide.PermissionGuideAdapter;

public class BannerViewPager extends FrameLayout implements DefaultLifecycleObserver {

    /** Options: a = offscreen page limit, b = turn interval (ms), c = loop, d = auto turn, j = indicator visibility. */
    public static class BannerOptions {
        public int a;
        public int b = 3000;
        public boolean c;
        public boolean d;
        /**
         * The library shows its own indicator, but this stub adds none, so j is never read.
         */
        public int j;
    }

    public static class BannerManager {
        private final BannerOptions options = new BannerOptions();

        public BannerOptions a() {
            return options;
        }
    }

    public final BannerManager o = new BannerManager();
    /** The page adapter. */
    @SuppressWarnings("rawtypes")
    public PermissionGuideAdapter q;
    /** The page-change callback (real positions). */
    public ViewPager2.OnPageChangeCallback r;

    private final ViewPager2 pager;
    private boolean resumed;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (q != null && q.getItemCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1 < q.getItemCount() ? pager.getCurrentItem() + 1 : 0);
            }
            scheduleTurn();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (r != null) {
                    r.onPageSelected(realPosition(position));
                }
            }
        });
    }

    private int realPosition(int position) {
        int count = q == null ? 0 : q.getRealItemCount();
        return count == 0 ? 0 : position % count;
    }

    /** Shows [data] as the pages. */
    @SuppressWarnings("unchecked")
    public void h(List data) {
        if (q == null) {
            return;
        }
        BannerOptions options = o.a();
        q.items.clear();
        q.items.addAll(data);
        q.infinite = options.c;
        if (options.a > 0) {
            pager.setOffscreenPageLimit(options.a);
        }
        pager.setAdapter(q);
        int start = options.c && q.getRealItemCount() > 1 ? q.getItemCount() / 2 - (q.getItemCount() / 2) % q.getRealItemCount() : 0;
        pager.setCurrentItem(start, false);
        scheduleTurn();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = q == null ? 0 : q.getRealItemCount();
        int base = pager.getCurrentItem() - realPosition(pager.getCurrentItem());
        pager.setCurrentItem(count == 0 ? item : base + item, smoothScroll);
    }

    public int getCurrentItem() {
        return realPosition(pager.getCurrentItem());
    }

    private void scheduleTurn() {
        removeCallbacks(turn);
        if (resumed && o.a().d) {
            postDelayed(turn, o.a().b);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumed = true;
        scheduleTurn();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        resumed = false;
        removeCallbacks(turn);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        removeCallbacks(turn);
    }
}
