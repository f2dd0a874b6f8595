/*
 * Lets the user change their nickname. initData puts the current nickname in the field's hint, and
 * the menu adds a single "保存" item. When onMenuItemClick runs, it checks the entry and passes it
 * to editName. On a successful request, editName returns the new name to the caller through the
 * result intent, stores it in the Users singleton, and closes the screen.
 */
package com.mirovan.uyizhai.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Users;

/**
 * 修改昵称
 */
public class AlterNickNameActivity extends BaseActivity {

    @BindView(R.id.name)
    EditText mName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_alter_nick_name);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("修改昵称");
        // If the stored nickname is null or empty, the hint shows the "填写昵称" placeholder instead.
        mName.setHint(TextUtils.isEmpty(Users.getInstance().getNickName()) ? "填写昵称" : Users.getInstance().getNickName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu, menu);
        // The title is set on the item each time the menu is built, so whatever title the menu
        // resource gives is replaced.
        menu.findItem(R.id.text).setTitle("保存");
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final String name = mName.getText().toString();
        // String.length() counts UTF-16 units, so a 21-letter name is rejected here before any
        // request is made.
        if (name.length() > 20) {
            showToast("昵称最多20个字符");
            return false;
        }
        // An empty entry keeps the nickname the hint shows, so it counts as unchanged too.
        if (name.isEmpty() || name.equals(Users.getInstance().getNickName())) {
            showToast("与原有昵称相同");
            return false;
        }
        editName(name);
        return false;
    }

    private void editName(final String name) {
        ApiClient.getApi().editUserName(name).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                showToast("修改成功");
                // The launching intent is reused, so the caller gets back its own extras plus
                // "name".
                Intent intent = getIntent();
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                // The singleton is updated only after the server accepts the change, so a failed
                // request leaves the local nickname untouched.
                Users.getInstance().setNickName(name);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }
}
