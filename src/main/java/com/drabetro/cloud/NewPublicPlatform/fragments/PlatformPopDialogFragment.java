/*
 * Shows the account list as a near-full-screen dialog with a transparent, undimmed window sized to
 * the activity's visible area. The dialog's view hosts a PlatformAccountListFragment that loads as
 * soon as its views are ready. Three controls in the layout each dismiss the dialog.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabetro.cloud.base.ShapeUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class PlatformPopDialogFragment extends DialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // requestFeature must come before super.onActivityCreated, because DialogFragment sets the
        // dialog's content view there, and window features cannot be requested once content is
        // set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        // The visible display frame leaves out system decorations such as the status bar. A height
        // of 0 falls back to MATCH_PARENT.
        int visibleHeight = getVisibleHeight(getActivity());
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, visibleHeight == 0 ? WindowManager.LayoutParams.MATCH_PARENT : visibleHeight);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A dim amount of 0 keeps the screen behind the dialog at full brightness.
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
    }

    private int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pop_subscribe, container);
        initChildViews(view);
        return view;
    }

    private void initChildViews(View view) {
        PlatformAccountListFragment fragment = new PlatformAccountListFragment();
        Bundle bundle = new Bundle();
        // Without this flag the child list would wait for an explicit reload. areaId and
        // isShowLoading are not set, so areaId is null and isShowLoading takes its default of
        // true.
        bundle.putBoolean("loadDataAfterInit", true);
        fragment.setArguments(bundle);

        getChildFragmentManager().beginTransaction().replace(R.id.pop_container, fragment)
                .commitAllowingStateLoss();

        // The area outside the content, the close icon and the subscribe_up view all just dismiss
        // the dialog.
        view.findViewById(R.id.outsite_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView close = (TextView) view.findViewById(R.id.subscribe_close);
        BgTool.setTextColorAndIcon(getContext(), close, R.string.text_icon_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.subscribe_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View popContent = view.findViewById(R.id.pop_content);
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_8DP);
        // The first four array entries get the radius and the last four get 0, so only the corners
        // that those first entries describe are rounded.
        Drawable background = ShapeUtils.createRectangleGradientDrawable(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Color.WHITE);
        popContent.setBackground(background);
    }
}
