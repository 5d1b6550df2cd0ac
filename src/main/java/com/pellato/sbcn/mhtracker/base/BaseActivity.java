/*
 * Base for the app's screens: onCreate sets the layout from getLayoutId, binds annotated views
 * with ButterKnife, then calls initData, so subclasses find their views ready there, and onDestroy
 * unbinds them. Helpers make a toolbar the action bar that closes the screen, and start other
 * activities with or without one Serializable extra.
 */
package com.pellato.sbcn.mhtracker.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.Serializable;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks the views up in the content
        // just set.
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Makes the toolbar the action bar, with an up arrow that closes the screen.
     */
    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The object travels under the intent key "extra".
     */
    public void openActivity(Class<?> cls, Serializable extra) {
        startActivity(new Intent(this, cls).putExtra("extra", extra));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding once the screen is gone.
        unbinder.unbind();
    }
}
