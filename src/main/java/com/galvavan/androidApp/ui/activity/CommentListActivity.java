/*
 * Every change (comment, reply, delete, like, report, block) goes through mPresenter behind a
 * loading indicator. Its answer lands in afterChange, which on success reloads the whole list
 * through getData. The list answer then refreshes the adapter and rewrites the returned count.
 * picId and type are read once in initView and used by every request. Reporting takes two
 * requests: the comment is remembered, the reasons are fetched, and the chosen reason is sent for
 * that comment.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommentBean;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.adapter.NewsCommentAdapter;
import com.galvavan.androidApp.ui.adapter.ReportAdapter;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表: the comments of one picture (extras ID = picId, TYPE = what is commented, 1 = picture).
 * Add a comment, reply, like a comment and see who liked it, delete my own (long press), report
 * with a reason, block the commenter. The caller gets the comment count back as the "num" extra.
 */
public class CommentListActivity extends BaseMVPActivity {

    private String picId;
    /**
     * What is commented; it is sent with listing, adding and deleting.
     */
    private int type;
    private NewsCommentAdapter adapter;
    private EditText ed_comment;
    /** The comment a report reason is being chosen for. */
    private CommentBean reportBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("评论");
        picId = getIntent().getStringExtra(ContantParmer.ID);
        // When the caller gives no TYPE, it defaults to 1, a picture.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);

        ed_comment = findViewById(R.id.ed_comment);
        findViewById(R.id.tv_send).setOnClickListener(this);

        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // NewsCommentAdapter's mapping: like -> onAddItemListener, like count -> onConfigListener,
        // inform -> onDelItemListener, block (and a row's long press) -> onItemLongClickListener,
        // reply -> onChildListener.
        adapter = new NewsCommentAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onAddItemListener(int position) {
                showLoading(true);
                // Only the comment id is sent; the new like state appears when afterChange reloads
                // the list.
                mPresenter.addPicCommentThumbsUp(adapter.getChoseData(position).getId());
            }

            @Override
            public void onConfigListener(int position) {
                // No loading indicator is shown here, and the answer opens a popup instead of
                // reloading.
                mPresenter.picCommentThumbsUpList(adapter.getChoseData(position).getId());
            }

            @Override
            public void onDelItemListener(int position) {
                // Stored before the reasons are fetched, because reportMessage builds its dialog
                // later from this field.
                reportBean = adapter.getChoseData(position);
                mPresenter.reportMessage();
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
                CommentBean bean = adapter.getChoseData(position);
                // A comment is "mine" when the signed-in user id equals the comment's author id.
                boolean mine = TextUtils.equals(ContantParmer.getUserId(), bean.getLeavingPhotographerId());
                // One callback serves both the block button and a row's long press; the view id
                // tells them apart. A long press on someone else's comment does nothing.
                if (view.getId() == R.id.tv_block) {
                    if (mine) {
                        ToastUtils.showToast("不能拉黑自己");
                    } else {
                        block(bean);
                    }
                } else if (mine) {
                    delete(bean);
                }
            }

            @Override
            public void onChildListener(int idx, int idy) {
                CommentBean bean = adapter.getChoseData(idx);
                PopUtils.newIntence().showLeaveWordHintDialog(activity, "回复 " + ToolUtils.getString(bean.getUserName()),
                        new OnSelectListenerImpl<String>() {
                            @Override
                            public void onConfig(String content) {
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.showToast("请输入回复内容");
                                    return;
                                }
                                showLoading(true);
                                // A reply is sent as a new comment on the parent comment's id, not
                                // on picId.
                                mPresenter.addPicCommentInfo(bean.getId(), content);
                            }
                        });
            }
        });
        recycle.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        // Fetches the full list; it runs at start and again after every accepted change.
        mPresenter.listPicComment(picId, type);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // Trimmed, so a comment of only spaces counts as empty.
            String content = ed_comment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("请输入评论内容");
                return;
            }
            showLoading(true);
            mPresenter.addPicComment(picId, content, type);
        }
    }

    private void delete(CommentBean bean) {
        PopUtils.newIntence().showNormalDialog(activity, false, "删除这条评论？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                // type goes with the id so the server deletes within the same kind of target the
                // list was loaded for.
                mPresenter.deletePicComment(bean.getId(), type);
            }
        });
    }

    private void block(CommentBean bean) {
        PopUtils.newIntence().showNormalDialog(activity, false,
                "拉黑" + ToolUtils.getString(bean.getUserName()) + "？拉黑后不再显示其评论", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        // Blocking targets the comment's author, not the single comment.
                        mPresenter.addPulledBlack(bean.getLeavingPhotographerId());
                    }
                });
    }

    @Override
    public void listPicComment(BaseModel<List<CommentBean>> model) {
        showLoading(false);
        if (!model.isSuccess()) {
            ToastUtils.showToast(model.getMessage());
            return;
        }
        // The whole list is replaced, and the count returned below is the adapter's row count; for
        // example, five rows give num "5".
        adapter.setData(model.getData());
        // The picture screens read the new count from "num" whenever this screen closes.
        setResult(RESULT_OK, new Intent().putExtra("num", String.valueOf(adapter.getItemCount())));
    }

    @Override
    public void addPicComment(BaseModel model) {
        afterChange(model);
        // The input is cleared only after the server accepts, so a refused comment stays in the
        // box for editing.
        if (model.isSuccess()) ed_comment.setText("");
    }

    @Override
    public void addPicCommentInfo(BaseModel model) {
        afterChange(model);
    }

    @Override
    public void deletePicComment(BaseModel model) {
        afterChange(model);
    }

    @Override
    public void addPicCommentThumbsUp(BaseModel model) {
        afterChange(model);
    }

    @Override
    public void addPicCommentReport(BaseModel model) {
        afterChange(model);
        // The success toast comes after the reload has been requested.
        if (model.isSuccess()) ToastUtils.showToast("举报成功");
    }

    @Override
    public void addPulledBlack(BaseModel model) {
        afterChange(model);
    }

    /** A change the server accepted shows in the reloaded list; a refusal shows its message. */
    private void afterChange(BaseModel model) {
        // Every change path starts its own loading indicator, so every answer must end it here.
        showLoading(false);
        if (model.isSuccess()) {
            getData();
        } else {
            ToastUtils.showToast(model.getMessage());
        }
    }

    @Override
    public void picCommentThumbsUpList(BaseModel<List<NavigationBookDetails>> model) {
        // No loading indicator to clear, since onConfigListener never started one.
        if (!model.isSuccess()) {
            ToastUtils.showToast(model.getMessage());
            return;
        }
        PopUtils.newIntence().showLikeList(activity, "点赞列表", model.getData(), new OnSelectListenerImpl<>());
    }

    /**
     * The reasons come from the server; row 0 is the prompt (ReportAdapter greys it) and takes no tap.
     */
    @Override
    public void reportMessage(BaseModel<List<CommonType>> model) {
        if (!model.isSuccess()) {
            ToastUtils.showToast(model.getMessage());
            return;
        }
        List<CommonType> reasons = new ArrayList<>();
        // The prompt takes index 0, so server reason i sits at position i+1, and
        // reasons.get(position) matches the tapped row.
        reasons.add(new CommonType("请选择举报原因", ""));
        // With no data from the server, the dialog shows only the prompt, so no report can be
        // sent.
        if (model.getData() != null) reasons.addAll(model.getData());

        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.set_view, null);
        RecyclerView set_recycle = v.findViewById(R.id.set_recycle);
        set_recycle.setLayoutManager(new LinearLayoutManager(activity));
        // Copied to a local so the tap reports the comment chosen when this dialog opened, even if
        // reportBean changes later.
        CommentBean bean = reportBean;
        ReportAdapter reportAdapter = new ReportAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (position == 0) return;
                dialog.dismiss();
                showLoading(true);
                // Sends the comment's id and the chosen reason's id; the answer goes through
                // afterChange.
                mPresenter.addPicCommentReport(bean.getId(), reasons.get(position).getId());
            }
        });
        reportAdapter.setData(reasons);
        set_recycle.setAdapter(reportAdapter);
        TextView set_cancle = v.findViewById(R.id.set_cancle);
        set_cancle.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pinned to the bottom and stretched to full width so it appears as a bottom sheet.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
