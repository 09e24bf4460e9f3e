package com.galvavan.androidApp.event;

/**
 * Events are told apart only by these int values, so a new code must not reuse an existing one.
 */
public class EventCode {

    /**
     * This block runs consecutively from 256; the next free value in this block is 262.
     */
    public static final int A = 256;//九宫格头布局身份标签主键
    public static final int B = 257;//笔记位置标签颜色主键
    public static final int MAP_TYPE = 258;//切换地图类型
    public static final int D = 259;
    public static final int E = 260;
    public static final int ORDER_SAVED = 261;//机位服务已存入本地订单

    public static final int A1 = 1;//展示最近3天位置
    /**
     * Track and footprint codes run from 1792 to 1796; a new code in this range must skip those
     * values.
     */
    public static final int DEL_TRACK_1 = 1792;//就展开了此位置项，则有前面加个1，否则有前面加个2
    public static final int DEL_TRACK_2 = 1793;//因为各种原因展开应该会带更随着操作的变化

    public static final int DEL_FOOTMARK_3 = 1794;//编辑足迹的
    public static final int DEL_FOOTMARK_4 = 1795;//编辑足迹的

    public static final int HOME_PIC_CHILD = 30000;//首页试页中间九宫格子项
    public static final int HOME_FOOTPRINT_TRACK_ADD_FOOTPRINT = 1796;//添加一段足迹（位置停留）信息，区了位置再点此事件埋点
    public static final int PIC_DIALOG_DEL = 12289;//删除图片结果

    public static final int LOADING = 153;//区间值
    // 上传图片轮回缩
    public static final int PICS_ADD_PIC = 1281;//失败删除 -- 成功保存 -- 正在上传和上传失败
    public static final int PICS_REMOVE_PIC = 1282;//保存到其它组

    public static final int PICS_SORT_PIC = 1283;//GalvavanMapGroupAdapter1 自己的图片 处理成员图片替成员总图片
    public static final int PICS_SORT_DEL_MEMBER = 1284;//更新成员图片

    public static final int FOOTPRINT_CHAPTER_UPDATE_CHILD = 1029;//编辑喜欢

    public static final int CUSTOMIZATION_LABELS = 2048;//自定义标签事件
}
