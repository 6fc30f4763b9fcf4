package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.ctmediacloud.OpenCmsClient;

/**
 * A page set up in this order: the layout, initData, initView, afterViewInit.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity currentActivity;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = getActivity();
    }

    /**
     * The view is made once and given again when the page comes back, so that set-up, loads and
     * registrations run once for each fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initData(savedInstanceState);
            initView(rootView);
            afterViewInit();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View rootView);

    protected abstract void afterViewInit();

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    protected void cancelApiRequest(OpenCmsClient client) {
        if (client != null) client.cancel();
    }
}
