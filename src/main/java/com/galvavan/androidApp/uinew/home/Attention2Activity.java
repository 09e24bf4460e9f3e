/*
 * Shows the followed users and lets the user reorder them or follow someone new. initView wires
 * the list adapter and the four header buttons. onResume asks the presenter for the list, which
 * comes back through myFocusUserByPicCountList. A name search and a QR scan both end in follow(),
 * whose reply in focus() reloads the list. The two sorts reorder the adapter's own list in place,
 * and each flips a direction flag.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.SearchUserBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.activity.IdBean;
import com.galvavan.androidApp.ui.activity.ScanActivity;
import com.galvavan.androidApp.ui.adapter.Attention2Adapter;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the users the current user follows, sortable by name or by picture count, with a dialog
 * that finds a user by name or phone number and follows them; a scanned user QR code (ScanActivity,
 * the code MyQcCodeActivity shows) follows that user.
 */
public class Attention2Activity extends BaseMVPActivity {

    /**
     * Holds the shown list; nameSort and countSort sort adapter.getData() in place, then call
     * notifyDataSetChanged.
     */
    private Attention2Adapter adapter;
    /**
     * Static, so these last beyond this activity; they are overwritten with the tapped row's name
     * and avatar each time a row is chosen.
     */
    public static String userName;
    public static String userIcon;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Attention2Activity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention2;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("关注者列表");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // The row's name, avatar and MineListActivity's static userName and lookPage are all
        // assigned before the launch call, so they already hold this row's values when it runs.
        recycle.setAdapter(adapter = new Attention2Adapter(this, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                NearbyImageBean data = (NearbyImageBean) adapter.getChoseData(pos);
                userName = data.getUserName();
                userIcon = data.getAvatar();
                MineListActivity.userName = data.getUserName();
                MineListActivity.lookPage = true;
                MineListActivity.startMineListActivity(activity, data.userId);
            }
        }));
        findViewById(R.id.lin_attention).setOnClickListener(v -> nameSort());
        findViewById(R.id.lin_count).setOnClickListener(v -> countSort());
        findViewById(R.id.lin_search).setOnClickListener(v -> searchName());
        // Request code 1 is the value onActivityResult checks for before reading the scanned id.
        findViewById(R.id.lin_scan).setOnClickListener(v -> startActivityForResult(new Intent(activity, ScanActivity.class), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text is the user's id, followed as the search's "关注" does.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            follow(data.getStringExtra(ContantParmer.ID));
        }
    }

    /**
     * Sends one follow request through the presenter with fixed type 0 and status 1; the loading
     * shown here is hidden, and the list reloaded on success, in focus().
     */
    private void follow(String userId) {
        showLoading(true);
        Map<String, Object> map = new HashMap<>();
        // The user's id is sent under the key shootLocId.
        map.put("shootLocId", userId);
        map.put("type", 0);
        map.put("status", 1);
        mPresenter.focus(map);
    }

    /**
     * Reloading on every resume means the list is refetched each time the user comes back, for
     * example from MineListActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.myFocusUserByPicCountList();
    }

    /**
     * Left empty because loading happens in onResume.
     */
    @Override
    protected void getData() {
    }

    @Override
    public void myFocusUserByPicCountList(BaseModel<List<NearbyImageBean>> model) {
        adapter.setData(model.getData());
        if (!ToolUtils.isList(model.getData())) {
            ToastUtils.showToast("暂无数据");
        }
    }

    /**
     * True means the next name sort is ascending; nameSort flips it after each sort, so taps
     * alternate.
     */
    private boolean name = true;

    private void nameSort() {
        List<NearbyImageBean> list = adapter.getData();
        if (!ToolUtils.isList(list)) {
            return;
        }

        // Each item's letter is the pinyin of its name's first character, or an empty string when
        // the name is empty, and is recomputed before every sort.
        for (int i = 0; i < list.size(); i++) {
            NearbyImageBean imageBean = list.get(i);
            if (!TextUtils.isEmpty(imageBean.getUserName())) {
                String pinyin = Pinyin.toPinyin(imageBean.getUserName().charAt(0));
                imageBean.letter = pinyin;
            } else {
                imageBean.letter = "";
            }
        }
        // Equal letters fall back to the full name, ascending in both directions, and a "#" letter
        // goes after all other letters in both directions. With letters A, B and #, the first tap
        // gives A, B, # and the next gives B, A, #.
        Collections.sort(list, (bean1, t1) -> {
            if (bean1.letter.equals(t1.letter)) {
                return bean1.getUserName().compareTo(t1.getUserName());
            } else {
                if ("#".equals(bean1.letter))
                    return 1;
                if ("#".equals(t1.letter))
                    return -1;
            }
            if (name)
                return bean1.letter.compareTo(t1.letter);
            else return t1.letter.compareTo(bean1.letter);
        });
        name = !name;
        adapter.notifyDataSetChanged();
    }

    private boolean count = true;

    /**
     * Sorts by picCount, ascending when count is true: counts 3, 1, 2 become 1, 2, 3, then 3, 2, 1
     * on the next tap.
     */
    private void countSort() {
        List<NearbyImageBean> list = adapter.getData();
        if (ToolUtils.isList(list)) {
            Collections.sort(list, (bean1, t1) -> {
                int i = bean1.picCount;
                int i1 = t1.picCount;
                if (count) {
                    return Integer.compare(i, i1);
                } else {
                    return Integer.compare(i1, i);
                }
            });
        }
        // Flipped even when the list is empty, unlike nameSort, which returns before flipping.
        count = !count;
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty entry keeps the dialog open with a hint; otherwise the dialog closes, loading
     * starts and the answer arrives in getUserInfoByPhoneOrName.
     */
    public void searchName() {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_search_user, null);
        EditText editText = view.findViewById(R.id.ed_search);
        view.findViewById(R.id.tv_search).setOnClickListener(v -> {
            String name = editText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showLong(activity, "请输入用户名或手机号...");
                return;
            }
            dialog.dismiss();
            showLoading(true);
            mPresenter.getUserInfoByPhoneOrName(name);
        });
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The soft keyboard is opened 300 ms after focus is requested on the input.
        new Handler().postDelayed(() -> ToolUtils.showSoft(activity), 300);
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void getUserInfoByPhoneOrName(BaseModel<SearchUserBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            SearchUserBean bean = model.getData();
            Dialog dialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.mess_search_user_info, null);
            TextView dialogMes1 = view.findViewById(R.id.dia_mes1); // 昵称 手机号
            TextView dialogMes2 = view.findViewById(R.id.dia_mes2); // 公开图
            dialogMes1.setText(ToolUtils.getString(bean.userName) + ToolUtils.getString(bean.mobile));
            dialogMes2.setText(ToolUtils.getString(bean.openPicCount));
            TextView tvAttention = view.findViewById(R.id.tv_attention);
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
            tvAttention.setOnClickListener(v -> {
                dialog.dismiss();
                follow(bean.getUserId());
            });
            // setOnClickListener makes a view clickable, so setClickable(false) has to come after
            // it to turn off following an already followed user.
            if (bean.isFocus == 1) {
                tvAttention.setText("已关注");
                tvAttention.setClickable(false);
            }
            ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
            dialog.show();
        } else {
            ToastUtils.showToast(model.getMessage());
        }
    }

    @Override
    public void focus(BaseModel<IdBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            mPresenter.myFocusUserByPicCountList();
        }
        ToastUtils.showToast(model.getMessage());
    }
}
