package com.ixvovan.ecartoon;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected BaseActivity act;
    protected View mView;
    protected LayoutInflater mInflater;
    protected Toolbar toolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
    }

    protected void initToolbar() {
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
    }

    protected void setTitle(String title) {
        TextView toolbarTitle = (TextView) mView.findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    protected void setToolBarRightText(String text) {
        MenuItem item = toolbar.getMenu().findItem(R.id.action_1);
        if (item != null) {
            item.setTitle(text);
        }
    }

    protected void startActivity(Class<?> c) {
        startActivity(new Intent(act, c));
    }
}
