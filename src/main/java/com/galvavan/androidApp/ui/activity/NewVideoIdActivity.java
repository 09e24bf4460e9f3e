/*
 * Shows one video work fetched by id. startMyPicActivity opens it with a picId extra, and onCreate
 * binds the views and calls initData, which requests the work and hands the result to setData.
 * setData fills the one-item images list, builds the pager adapter and decides which labels and
 * buttons are shown. The fields data, picId, isLike and isCollect hold the fetched state that the
 * click handlers, the share popup and the pager read later. The like, collect, like-list and
 * comment-list requests all send picId with the session id and first pass the isLogin check.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.ShareActivity;
import com.galvavan.androidApp.ui.image.PictureBaseActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.photoview.PhotoView;
import com.galvavan.androidApp.view.photoview.PreviewViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewVideoIdActivity extends PictureBaseActivity implements View.OnClickListener {
    private PreviewViewPager viewPager;//内容
    private TextView tv_title, tv_comment_count, tv_like_count;//标题
    private LayoutInflater inflater;//布局
    /**
     * Created empty in initData and filled with exactly one LocalMedia by setData; the adapter's
     * page count and the title counter read its size.
     */
    private List<LocalMedia> images;
    /**
     * Response bean from initData; it stays null until the request succeeds, which the share
     * handler checks before using it.
     */
    private NearbyImageBean data;
    private Activity activity;
    private String picPath;
    private NestedScrollView scrollView;
    private TextView tv_navigation;//导航
    private TextView tv_tracking;//行迹
    private TextView picStory;//故事
    /**
     * Taken from the response, not from the intent extra; every action request sends it as picId.
     */
    private String picId;
    /**
     * Mirrors the shown like and collect state; selectLike and selectCollect keep these in step
     * with the buttons, and successful requests flip them.
     */
    private boolean isLike;
    private boolean isCollect;
    private TextView tv_collect;
    private TextView tv_like;
    private TextView tv_userName;

    /**
     * An empty id shows a toast and opens nothing; DoubleUtils.isFastDoubleClick suppresses a
     * second launch from a rapid repeat tap.
     */
    public static void startMyPicActivity(Activity a, String id) {
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show("视频获取失败");
            return;
        }
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(a, NewVideoIdActivity.class);
            intent.putExtra("picId", id);
            a.startActivity(intent);
            // Enter animation a5 with no exit animation for the caller; the back paths close with
            // the matching a3.
            a.overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, false, R.color.color_000000);
        setContentView(R.layout.picture_activity_new_video);
        activity = this;

        tv_userName = findViewById(R.id.tv_userName);
        tv_title = findViewById(R.id.picture_title);
        viewPager = findViewById(R.id.preview_pager);
        scrollView = findViewById(R.id.scrollView);
        tv_navigation = findViewById(R.id.tv_navigation);
        tv_tracking = findViewById(R.id.tv_tracking);
        picStory = findViewById(R.id.picStory);
        inflater = LayoutInflater.from(this);
        findViewById(R.id.left_back).setOnClickListener(this);
        tv_collect = findViewById(R.id.tv_collect);
        tv_like = findViewById(R.id.tv_like);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        tv_collect.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_comment_count.setOnClickListener(this);
        findViewById(R.id.lin_like_count).setOnClickListener(this);
        findViewById(R.id.lin_comment).setOnClickListener(this);
        LinearLayout lin_pic = findViewById(R.id.lin_pic);
        // Posted so it runs once the view is attached and has layout params; the height becomes
        // three quarters of the screen width, e.g. 1080 px wide gives 810 px, a 4:3 box.
        lin_pic.post(() -> {
            ViewGroup.LayoutParams params = lin_pic.getLayoutParams();
            params.height = (int) (ScreenUtil.getScreenWidth(this) * 0.75);
            lin_pic.setLayoutParams(params);
        });
        // The share listener is attached before any data arrives, so its handler checks data for
        // null itself.
        initQrCode();
        initData();
    }

    private void initData() {
        // The loading dialog stays up until either callback dismisses it; on an empty body or a
        // failure the screen stays unfilled and no message is shown.
        showPleaseDialog();
        images = new ArrayList<>();
        Intent intent = getIntent();
        // A local that shadows the picId field; the field is only set from the response in
        // setData.
        String picId = intent.getStringExtra("picId");
        Map<String, Object> params = new HashMap<>();
        params.put("id", picId);
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<NearbyImageBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    data = response.body().getData();
                    setData(data);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    private void setData(NearbyImageBean data) {
        picPath = data.getPicPath();
        picId = data.getId();
        LocalMedia localMedia = new LocalMedia();
        // Only the path converted by ToolUtils.videoPath goes to the pager for Glide; the tap
        // handler later builds its URL from the raw picPath.
        localMedia.setPath(ToolUtils.videoPath(data.getPicPath()));
        images.add(localMedia);
        initViewPageAdapterData();
        if (!TextUtils.isEmpty(data.getUserName()))
            tv_userName.setText(data.getUserName() + "·作品");
        if (!TextUtils.isEmpty(data.getPicStory())) {
            picStory.setText(data.getPicStory());
            scrollView.setVisibility(View.VISIBLE);
        }
        // Server flags use 1 for true; any other value counts as false.
        isLike = data.getIsThumbsUp() == 1;
        isCollect = data.getIsFocus() == 1;
        // Called before the like count is written, so the +1 or -1 that selectLike applies is
        // replaced by the server's count two lines below.
        selectLike(isLike);
        selectCollect(isCollect);
        tv_like_count.setText(String.valueOf(data.getThumbsUpCount()));
        // The comment count is wrapped in 【】; onActivityResult rewrites it in the same form.
        tv_comment_count.setText("【" + data.getPicCommentCount() + "】");
        // Together with the check below, the tracking button ends up visible exactly when traceId
        // is non-empty: every branch here shows it in that case, and the later check hides it
        // otherwise.
        if (!TextUtils.isEmpty(data.getOrderIdTrack())) {//行迹已支付
            tv_tracking.setVisibility(View.VISIBLE);
        } else {
            if (ToolUtils.getString(data.getTrackPrice()).equals("0")) {//0元
                tv_tracking.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(data.getTraceId())) {//有行迹
                tv_tracking.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(data.getTraceId()))
            tv_tracking.setVisibility(View.GONE);
        // Opens the track with type 4; the listener is set even when the button is hidden.
        tv_tracking.setOnClickListener(v -> {
            Intent intent = new Intent(activity, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, data.getTraceId());
            intent.putExtra(ContantParmer.TYPE, 4);
            startActivity(intent);
        });
        // A non-empty, non-zero location price shows navigation only when an orderId exists;
        // otherwise visibility stays as the layout set it. An empty price or "0" shows it here.
        if (!TextUtils.isEmpty(data.getLocPrice()) && !ToolUtils.getString(data.getLocPrice()).equals("0")) {
            if (!TextUtils.isEmpty(data.getOrderId())) {
                tv_navigation.setVisibility(View.VISIBLE);
            }
        } else {
            tv_navigation.setVisibility(View.VISIBLE);
        }
        tv_navigation.setOnClickListener(v -> {
            // The whole bean goes into the extra, so NearbyImageBean has to be Parcelable or
            // Serializable for this putExtra to compile.
            startActivity(new Intent(activity, DaDianLookActivity.class).putExtra(ContantParmer.DATA, data).putExtra(ContantParmer.TYPE, 4));
        });
        // Runs last, so a zero latitude or longitude hides navigation whatever the price checks
        // decided.
        if (data.getLatitude() == 0 || data.getLongitude() == 0) {
            tv_navigation.setVisibility(View.GONE);//经纬度是0，则隐藏
        }
    }

    /**
     * 初始化viewpager适配器，并设置数据
     **/
    private void initViewPageAdapterData() {
        // Fixed at "1/1" because setData adds a single item; onPageSelected recomputes it as
        // position + 1 over images.size(), e.g. index 0 of 1 gives "1/1".
        tv_title.setText("1/1");
        SimpleFragmentAdapter simpleFragmentAdapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(simpleFragmentAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int cIndex = position + 1;
                int tIndex = images.size();
                tv_title.setText(cIndex + "/" + tIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Exit animation a3 pairs with the a5 entry used in startMyPicActivity.
        overridePendingTransition(0, R.anim.a3);
    }

    @Override
    public void onClick(View v) {
        // Every action except back first passes isLogin, which shows a login prompt instead when
        // there is no session id.
        switch (v.getId()) {
            case R.id.left_back://返回
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.tv_like://点赞
                if (isLogin()) like();
                break;
            case R.id.tv_collect://收藏
                if (isLogin()) collect();
                break;
            case R.id.lin_like_count:
                if (isLogin()) likeList();//点赞列表
                break;
            case R.id.tv_comment_count:
                if (isLogin())
                    commentList();
                break;
            case R.id.lin_comment://评论
                if (isLogin())
                    startActivityForResult(new Intent(activity, CommentListActivity.class).putExtra(ContantParmer.ID, picId).putExtra(ContantParmer.TYPE, 1), 1002);
                break;
        }
    }

    /**
     * 收藏
     **/
    private void collect() {
        // The button flips only after the server reports success; a failure message is toasted,
        // and a null body or a network failure just closes the dialog.
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                dismissDialog();
                if (response.body() == null) return;
                if (response.body().isSuccess()) {
                    // Toggles from the current isCollect rather than from a value in the response.
                    selectCollect(!isCollect);
                } else
                    ToastUtils.show(response.body().getMessage());
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * 点赞
     **/
    private void like() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                dismissDialog();
                if (response.body() == null) return;
                if (response.body().isSuccess()) {
                    // Also moves the shown like count by one through selectLike, e.g. 12 becomes
                    // 13 when liking.
                    selectLike(!isLike);
                } else
                    ToastUtils.show(response.body().getMessage());
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * 点赞列表
     **/
    private void likeList() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().thumbsUpList(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<List<NavigationBookDetails>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<NavigationBookDetails>>> call, Response<BaseModel<List<NavigationBookDetails>>> response) {
                dismissDialog();
                if (response.body() == null) return;
                // Same popup as commentList; only the title differs.
                PopUtils.newIntence().showLikeList(activity, "点赞列表", response.body().getData(), new OnSelectListenerImpl<>());

            }

            @Override
            public void onFailure(Call<BaseModel<List<NavigationBookDetails>>> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * 评论列表
     **/
    private void commentList() {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().picCommentPhotographerList(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<List<NavigationBookDetails>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<NavigationBookDetails>>> call, Response<BaseModel<List<NavigationBookDetails>>> response) {
                dismissDialog();
                if (response.body() == null) return;
                PopUtils.newIntence().showLikeList(activity, "评论列表", response.body().getData(), new OnSelectListenerImpl<>());
            }

            @Override
            public void onFailure(Call<BaseModel<List<NavigationBookDetails>>> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Builds pages from images: each page is a PhotoView that Glide loads from the media path, and
     * tapping it opens VideoActivity to play the video.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, which also serves as the page key
            // because isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = inflater.inflate(R.layout.picture_image_preview, container, false);
            PhotoView imageView = contentView.findViewById(R.id.preview_image);
            LocalMedia media = images.get(position);
            Glide.with(activity)
                    .load(media.getPath())
                    .into(imageView);
            imageView.setOnViewTapListener((view, x, y) -> {
                // The play URL is a fixed prefix plus the raw picPath from the response, not the
                // media path shown in the pager.
                startActivity(new Intent(activity, VideoActivity.class).putExtra(ContantParmer.DATA, "http://cdn.example/imageUploadPath" + data.getPicPath()));
            });
            container.addView(contentView, 0);
            return contentView;
        }

        @Override
        public boolean isViewFromObject(View object, Object o) {
            return object == o;
        }
    }

    /**
     * 是否收藏选择选中
     **/
    public void selectCollect(boolean isSelect) {
        // Sets the state and the look together: the read color when collected, color_333333
        // otherwise.
        isCollect = isSelect;
        tv_collect.setText(isSelect ? "已收藏" : "收藏");
        tv_collect.setTextColor(ToolUtils.showColor(this, isSelect ? R.color.read : R.color.color_333333));
    }

    /**
     * 是否点赞选择选中
     **/
    public void selectLike(boolean isSelect) {
        isLike = isSelect;
        // Reads the count back from the TextView and adds or removes one, e.g. "12" becomes "13"
        // on selecting or "11" on deselecting; the change is applied on every call, whatever
        // isLike was before.
        int count = ToolUtils.getIntValue(tv_like_count.getText().toString());
        tv_like_count.setText(String.valueOf(isSelect ? count + 1 : count - 1));
        tv_like.setText(isSelect ? "已点赞" : "点赞");
        tv_like.setTextColor(ToolUtils.showColor(this, isSelect ? R.color.read : R.color.color_333333));
    }

    /**
     * 分享二维码
     **/
    private void initQrCode() {//分享
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Needs the fetched data and a non-empty images list, because the share image
                    // is the first media path.
                    if (ToolUtils.isList(images) && data != null) {
                        // Without a locId only the work itself can be shared, as type 7; with one,
                        // a popup offers three targets.
                        if (TextUtils.isEmpty(data.getLocId())) {
                            shareAppImage(picId, 7, images.get(0).getPath(), data.getUserName() + "·作品", "");
                        } else {
                            PopUtils.newIntence().showSharePic(activity, new OnSelectListenerImpl<Integer>() {

                                @Override
                                public void onIndex(int data) {
                                    if (data == 1) {//自己
                                        shareAppImage(picId, 7, images.get(0).getPath(), NewVideoIdActivity.this.data.getUserName() + "·作品", "");
                                    } else if (data == 2) {//图集id
                                        shareAppImage(NewVideoIdActivity.this.data.getLocId(), 8, images.get(0).getPath(), NewVideoIdActivity.this.data.getShootLocName() + "·图集", "");
                                    } else if (data == 3) {//摄影师
                                        shareApp(NewVideoIdActivity.this.data.getPhotographerId(), 3, NewVideoIdActivity.this.data.getUserName() + "·专属小程序", "");
                                    }
                                }
                            });
                        }


                    }
                }
            }
        });
    }

    /**
     * Returns true when a session id exists. Otherwise it shows a confirm dialog, whose confirm
     * opens Main2Activity with request code 1, and returns false, so the caller's action is
     * dropped and not retried after login.
     */
    protected boolean isLogin() {
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(this, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {

                @Override
                public void onConfig() {
                    startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                }
            });
            return false;
        } else
            return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Not filtered by requestCode: any result that carries an Intent updates the comment text
        // from its "num" extra.
        if (data == null) return;
        String result = data.getStringExtra("num");
        tv_comment_count.setText("【" + result + "】");
    }

    protected void shareApp(Object data, int type, String picUrl, String content) {
        // Passes the share values to ShareActivity through the GlobalValue singleton, set before
        // the activity starts; the id becomes a string through String.valueOf.
        GlobalValue.getInstance().setShareValue(String.valueOf(data), type, picUrl, content);
        startActivity(new Intent(activity, ShareActivity.class));
    }

    protected void shareAppImage(Object data, int type, String picUrl, String content, String imageIds) {
        // Same as shareApp with an extra imageIds argument; the callers here pass an empty string.
        GlobalValue.getInstance().setShareValue(String.valueOf(data), type, picUrl, content, imageIds);
        startActivity(new Intent(activity, ShareActivity.class));
    }
}
