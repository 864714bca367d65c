/*
 * Connects the views of an inflated EvaluateActivity layout to the activity's fields, and detaches
 * them again. bind looks up each required view in source through the ButterKnife Finder, casts it
 * to the field's declared type and stores it in target. The three photo slots iv_1, iv_2 and iv_3
 * also get a click listener that forwards to target.onViewClicked. unbind nulls the same fields,
 * so bind has to run before any activity code reads them.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.StarCountView;

/**
 * The bound on T lets one binder serve EvaluateActivity or a subclass of it, writing the
 * activity's package-private fields directly.
 */
public class EvaluateActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.EvaluateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view is needed only until its
        // field is assigned and, for the photo slots, its listener is set.
        View view;
        // findRequiredView requires the id to exist under source; the quoted description names the
        // field in the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
        // castView converts the found view to the field's type, so a layout widget whose type
        // differs from the field's declaration fails here rather than later.
        target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_clubName, "field 'tvClubName'");
        target.tvClubName = finder.castView(view, R.id.tv_clubName, "field 'tvClubName'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.starView, "field 'starView'");
        target.starView = finder.castView(view, R.id.starView, "field 'starView'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.starView1, "field 'starView1'");
        target.starView1 = finder.castView(view, R.id.starView1, "field 'starView1'");
        view = finder.findRequiredView(source, R.id.tv_status1, "field 'tvStatus1'");
        target.tvStatus1 = finder.castView(view, R.id.tv_status1, "field 'tvStatus1'");
        view = finder.findRequiredView(source, R.id.starView2, "field 'starView2'");
        target.starView2 = finder.castView(view, R.id.starView2, "field 'starView2'");
        view = finder.findRequiredView(source, R.id.tv_status2, "field 'tvStatus2'");
        target.tvStatus2 = finder.castView(view, R.id.tv_status2, "field 'tvStatus2'");
        view = finder.findRequiredView(source, R.id.starView3, "field 'starView3'");
        target.starView3 = finder.castView(view, R.id.starView3, "field 'starView3'");
        view = finder.findRequiredView(source, R.id.tv_status3, "field 'tvStatus3'");
        target.tvStatus3 = finder.castView(view, R.id.tv_status3, "field 'tvStatus3'");
        view = finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = finder.castView(view, R.id.et, "field 'et'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        // The description mentions both the field and onViewClicked because this one view carries
        // a field binding and a click binding.
        view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
        target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap opens the gallery or viewer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // The clicked view is passed on, and onViewClicked tells the three slots apart by
                // its id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
        target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
        target.iv3 = finder.castView(view, R.id.iv_3, "field 'iv3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.ll_pf, "field 'll_pf'");
        target.ll_pf = finder.castView(view, R.id.ll_pf, "field 'll_pf'");
    }

    /**
     * Clears each of the 21 fields assigned in bind, so the activity stops referencing its views;
     * the click listeners set in bind are left on the views themselves.
     */
    @Override
    public void unbind(
            T target
    ) {
        target.ivTop = null;
        target.image = null;
        target.tvClubName = null;
        target.tvName = null;
        target.tvPosition = null;
        target.tvTime = null;
        target.starView = null;
        target.tvStatus = null;
        target.starView1 = null;
        target.tvStatus1 = null;
        target.starView2 = null;
        target.tvStatus2 = null;
        target.starView3 = null;
        target.tvStatus3 = null;
        target.et = null;
        target.tvCount = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.sv = null;
        target.ll_pf = null;
    }
}
