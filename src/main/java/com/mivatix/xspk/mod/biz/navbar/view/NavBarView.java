/*
 * Drives a navigation bar of six TextView slots (two title, two left, two right) from a JSON page
 * configuration. initNavbar must run first: it binds the slots, parses the configuration array
 * into per-page NavInfo entries and attaches one click listener per slot. Each load method
 * resolves a page's entry, using a base page or the default page where needed, hides every slot
 * and fills free slots side by side, storing each NavItemInfo as the view's tag. A click hands
 * that tag to the listener given by the latest load call, and a JSON parameter can replace the
 * right-hand items.
 */
package com.mivatix.xspk.mod.biz.navbar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;
import com.mivatix.xspk.mod.biz.navbar.model.NavInfo;
import com.mivatix.xspk.mod.biz.navbar.model.NavItemInfo;
import com.mivatix.xspk.mod.biz.navbar.model.OnNavItemListener;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;

import java.util.ArrayList;
import java.util.List;

public class NavBarView {
    private View view;
    private Context context;

    private TextView tv_title,tv_second_title;// 标题
    private TextView tv_left_first, tv_left_second;// 返回
    private TextView tv_right_first, tv_right_second;// 更多

    private OnNavItemListener onNavItemListener;
    /**
     * Right items of the page last shown by the two-argument loadNavBar; loadNavBarRight restores
     * them when asked for the default set. Stays null until that call.
     */
    private List<NavItemInfo> defaultRightItems;
    // 配置文件中的关键字
    private final String key_page = "page";
    /**
     * Keys of each page entry; base names another page whose entry fills in the parts this one
     * leaves empty.
     */
    private final String key_base = "base";
    private final String key_background = "background";
    private final String key_widgets = "widgets";

    /**
     * Keys of one widget group: position (left, center or right) and type are copied onto every
     * item of its items array.
     */
    private final String key_w_position = "position";
    private final String key_w_type = "type";
    private final String key_w_items = "items";

    private final String key_w_i_event = "event";  // 前往的页面
    private final String key_w_i_hidden = "hidden";
    private final String key_w_i_icon = "icon";
    private final String key_w_i_text = "text";
    private final String key_w_i_action = "action";
    private final String key_w_i_iconUrl = "iconUrl";
    /**
     * Page that getNavInfo returns when no entry matches the requested page.
     */
    private final String defaultPage = "BaseNative"; // 默认控件集合

    /**
     * 来自本地配置文件的导航栏
     */
    private List<NavInfo> allNavData = new ArrayList<>();

    /**
     * Must run before any load call: initView binds the slots that iniEvent attaches listeners to,
     * and the load methods read the allNavData that initNavData fills.
     */
    public void initNavbar(Context context, View view) {
        this.context = context;
        this.view = view;
        initView();
        // 把配置文件转实体
        initNavData();
        // 导航栏按钮添加事件
        iniEvent();
    }

    /**
     * 经典导航栏加载
     *
     * @param page
     */
    public void loadNavBar(String page, OnNavItemListener listener) {
        this.onNavItemListener = listener;
        // Unknown pages resolve to the default page, so null here means neither exists or nothing
        // was parsed.
        NavInfo info = getNavInfo(page);
        if (info == null) return;
        // Kept as the set restored when loadNavBarRight receives the single item whose icon is
        // default.
        defaultRightItems = info.getRightItems();
        showNavBar(info);
    }

    /**
     * 根据传值加载导航栏
     *
     * @param page  指定基类
     * @param param 扩展导航栏
     */
    public void loadNavBar(String page, String param, OnNavItemListener listener) {
        this.onNavItemListener = listener;

        NavInfo info = getNavInfo(page);
        if (info == null) return;
        List<NavItemInfo> otherInfo = getNavItem(param);
        // getNavInfo may return an entry held in allNavData, so the extended items go into a new
        // list: the stored entry shows them until initNavData runs again, while a list that was
        // remembered as the default keeps the original items.
        info.setRightItems(new ArrayList<NavItemInfo>());
        // Every item from param is flagged with setBackActionToH5(true); a param that parses to
        // nothing leaves the right side empty.
        for (NavItemInfo i : otherInfo) {
            i.setBackActionToH5(true);
            info.getRightItems().add(i);
        }
        showNavBar(info);
    }

    /**
     * 点击网页按钮，刷新右侧导航栏
     *
     * @param param
     */
    public void loadNavBarRight(String param, OnNavItemListener listener) {
        this.onNavItemListener = listener;

        //清空右侧导航栏
        tv_right_first.setVisibility(View.GONE);
        tv_right_second.setVisibility(View.GONE);
        List<NavItemInfo> otherInfo = getNavItem(param);
        if (otherInfo.size() == 0) return;
        // A single item whose icon is default means restore the page's configured right items,
        // flagged false; for example {"items":[{"icon":"default"}]} yields one such item. Any
        // other items are shown and flagged true.
        if (otherInfo.size() == 1 && otherInfo.get(0).getIcon().equals("default")) {
            if (defaultRightItems == null || defaultRightItems.size() == 0) return;
            for (NavItemInfo i : defaultRightItems) {
                i.setBackActionToH5(false);
                dispalyItem(getRightUsableWidget(), i);
            }
        } else {
            for (NavItemInfo i : otherInfo) {
                i.setBackActionToH5(true);
                dispalyItem(getRightUsableWidget(), i);
            }
        }
    }

    public void reLoadNavBar(String page, OnNavItemListener listener) {
        this.onNavItemListener = listener;
        // Re-reads the configuration before resolving; unlike loadNavBar it does not update
        // defaultRightItems.
        initNavData();
        NavInfo info = getNavInfo(page);
        if (info == null) return;
        showNavBar(info);
    }

    public TextView getNavTitle() {
        return tv_title;
    }

    /**
     * Returns a new list each call in fixed order: title, second title, left first, left second,
     * right first, right second.
     */
    public List<TextView> getNavItems() {
        List<TextView> list = new ArrayList<>();
        list.add(tv_title);
        list.add(tv_second_title);
        list.add(tv_left_first);
        list.add(tv_left_second);
        list.add(tv_right_first);
        list.add(tv_right_second);
        return list;
    }

    public List<TextView> getNavLeftItems() {
        List<TextView> list = new ArrayList<>();
        list.add(tv_left_first);
        list.add(tv_left_second);
        return list;
    }

    public List<TextView> getNavRightItems() {
        List<TextView> list = new ArrayList<>();
        list.add(tv_right_first);
        list.add(tv_right_second);
        return list;
    }


    /**
     * Parses one widget group; for example
     * {"position":"right","type":"t","items":[{"text":"More"}]} gives one item with position right
     * and type t. Null, empty or unparsable input and a missing or empty items array all give an
     * empty list; null array entries are skipped.
     */
    private List<NavItemInfo> getNavItem(String param) {
        if (param == null || param.length() == 0) {
            return new ArrayList<>();
        }
        try {
            List<NavItemInfo> list = new ArrayList<>();
            JSONObject json = JSON.parseObject(param);
            if (json == null) return list;
            String position = json.getString(key_w_position);
            String type = json.getString(key_w_type);
            JSONArray jsonArray = json.getJSONArray(key_w_items);
            if (jsonArray == null || jsonArray.size() == 0) return list;
            for (int index = 0; index < jsonArray.size(); index++) {
                JSONObject tempJson = jsonArray.getJSONObject(index);
                if (tempJson == null) continue;
                NavItemInfo info = new NavItemInfo();
                info.setType(type);
                info.setPosition(position);
                info.setEvent(tempJson.getString(key_w_i_event));
                info.setHidden(tempJson.getString(key_w_i_hidden));
                info.setIcon(tempJson.getString(key_w_i_icon));
                info.setIconUrl(tempJson.getString(key_w_i_iconUrl));
                info.setText(tempJson.getString(key_w_i_text));
                info.setAction(tempJson.getString(key_w_i_action));
                list.add(info);
            }
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void showNavBar(NavInfo info) {
        // Every slot is hidden first so the usable-widget getters below see all six as free.
        hideViews();
        if (info == null) return;
        if (info.getBackground().length() > 0) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on text it cannot parse.
            int color = Color.parseColor(info.getBackground());
            view.setBackgroundColor(color);
        }

        // Each side has two slots; a third visible item gets null from the getter and dispalyItem
        // ignores it. An item with hidden true leaves its slot GONE, so the next item takes that
        // same slot.
        for (NavItemInfo i : info.getLeftItems()) {
            dispalyItem(getLeftUsableWidget(), i);
        }
        for (NavItemInfo i : info.getCenterItems()) {
            dispalyItem(getCenterUsableWidget(), i);
        }
        for (NavItemInfo i : info.getRightItems()) {
            dispalyItem(getRightUsableWidget(), i);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_title = view.findViewById(R.id.tv_title);
        tv_second_title = view.findViewById(R.id.tv_second_title);

        tv_left_first = view.findViewById(R.id.tv_left_first);
        tv_left_second = view.findViewById(R.id.tv_left_second);
        tv_right_first = view.findViewById(R.id.tv_right_first);
        tv_right_second = view.findViewById(R.id.tv_right_second);


        TextView[] navbars = {tv_title,tv_second_title, tv_left_first, tv_left_second, tv_right_first, tv_right_second};
        // Applies the app's font style to all six slots in one call.
        ToolSystemMain.getInstance().getControlApp().setFontStyle(navbars);
    }

    /**
     * 导航事件
     */
    private void iniEvent() {
        // Listeners are attached once; what each click reports is read from the view's tag at
        // click time, so showing another page needs no new listeners. The text passed is whatever
        // the slot holds at this point.
        tv_title.setOnClickListener(new MyOnClickListener(NavBarView.class, tv_title.getText().toString(), new OnNavItemClick()));
        tv_second_title.setOnClickListener(new MyOnClickListener(NavBarView.class, tv_second_title.getText().toString(), new OnNavItemClick()));

        tv_left_first.setOnClickListener(new MyOnClickListener(NavBarView.class, tv_left_first.getText().toString(), new OnNavItemClick()));
        tv_left_second.setOnClickListener(new MyOnClickListener(NavBarView.class, tv_left_second.getText().toString(), new OnNavItemClick()));

        tv_right_first.setOnClickListener(new MyOnClickListener(NavBarView.class, tv_right_first.getText().toString(), new OnNavItemClick()));
        tv_right_second.setOnClickListener(new MyOnClickListener(NavBarView.class, tv_right_second.getText().toString(), new OnNavItemClick()));
    }

    class OnNavItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (onNavItemListener == null) return;
            // The tag is set by dispalyItem; a slot that was never filled has none and its click
            // is ignored.
            if (v.getTag() == null) return;
            onNavItemListener.onItemClick((NavItemInfo) v.getTag());
        }
    }

    /**
     * 初始化导航基本数据
     */
    private void initNavData() {
        // An absent or empty configuration returns before clearing, so previously parsed pages
        // stay available.
        JSONArray jsonArray = BizNavbarMain.getInstance().mConf.getmConf();
        if (jsonArray == null || jsonArray.size() == 0) return;
        try {
            allNavData.clear();
            for (int index = 0; index < jsonArray.size(); index++) {
                JSONObject json = jsonArray.getJSONObject(index);
                if (json == null) continue;
                NavInfo info = new NavInfo();
                // The entry is added before its fields are read, so if parsing throws, the partly
                // filled entry stays and later entries are skipped, as the catch swallows the
                // exception.
                allNavData.add(info);
                info.setPage(json.getString(key_page));
                info.setBase(json.getString(key_base));
                info.setBackground(json.getString(key_background));

                JSONArray jsonArray1 = json.getJSONArray(key_widgets);
                if (jsonArray1 == null || jsonArray1.size() == 0) continue;
                for (int j = 0; j < jsonArray1.size(); j++) {
                    JSONObject json1 = jsonArray1.getJSONObject(j);
                    if (json1 == null) continue;
                    // A later group with the same position replaces the earlier one; positions
                    // other than left, center and right are ignored.
                    if (json1.getString(key_w_position).equals("left")) {
                        info.setLeftItems(getNavItem(json1.toString()));
                    } else if (json1.getString(key_w_position).equals("center")) {
                        info.setCenterItems(getNavItem(json1.toString()));
                    } else if (json1.getString(key_w_position).equals("right")) {
                        info.setRightItems(getNavItem(json1.toString()));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据当前page获取导航栏数据 NavInfo
     *
     * @param page
     * @return
     */
    private NavInfo getNavInfo(String page) {
        if (allNavData == null || allNavData.size() == 0) return null;
        for (NavInfo i : allNavData) {
            // The first entry with this page name wins.
            if (i.getPage().equals(page)) {
                if (!TextUtils.isEmpty(i.getBase())) {
                    // Bases are resolved recursively. The overrides below are written into a copy
                    // of the base page's entry, so the stored base stays as configured. Only
                    // non-empty parts of this page replace the base's.
                    NavInfo base = getNavInfo(i.getBase());
                    NavInfo result = new NavInfo();
                    result.setBackground(base.getBackground());
                    result.setLeftItems(base.getLeftItems());
                    result.setCenterItems(base.getCenterItems());
                    result.setRightItems(base.getRightItems());
                    // Example: a page Detail with base BaseNative and only right items configured
                    // yields BaseNative's background, left and center items together with Detail's
                    // right items.
                    if (!TextUtils.isEmpty(i.getBackground())) {
                        result.setBackground(i.getBackground());
                    }
                    if (i.getLeftItems().size() > 0) {
                        result.setLeftItems(i.getLeftItems());
                    }
                    if (i.getCenterItems().size() > 0) {
                        result.setCenterItems(i.getCenterItems());
                    }
                    if (i.getRightItems().size() > 0) {
                        result.setRightItems(i.getRightItems());
                    }
                    return result;
                }
                // A page without a base is returned as the stored object itself.
                return i;
            }
        }
        // 未找到数据,使用默认页面
        for (NavInfo i : allNavData) {
            // Fallback: the default page's stored entry, or null when it is absent too.
            if (i.getPage().equals(defaultPage)) return i;
        }
        return null;
    }

    /**
     * 从左侧，获取可用控件
     *
     * @return
     */
    private TextView getLeftUsableWidget() {
        // Returns the first GONE slot in order; null when both are in use.
        if (tv_left_first.getVisibility() == View.GONE) {
            return tv_left_first;
        }
        if (tv_left_second.getVisibility() == View.GONE) {
            return tv_left_second;
        }
        return null;
    }

    /**
     * 从中间获取可用控件
     *
     * @return
     */
    private TextView getCenterUsableWidget() {
        if (tv_title.getVisibility() == View.GONE) {
            return tv_title;
        }
        if (tv_second_title.getVisibility() == View.GONE) {
            return tv_second_title;
        }
        return null;
    }

    /**
     * 从右侧 获取可用控件
     *
     * @return
     */
    private TextView getRightUsableWidget() {
        if (tv_right_first.getVisibility() == View.GONE) {
            return tv_right_first;
        }
        if (tv_right_second.getVisibility() == View.GONE) {
            return tv_right_second;
        }
        return null;
    }

    /**
     * 隐藏所有控件
     */
    private void hideViews() {
        tv_title.setVisibility(View.GONE);
        tv_second_title.setVisibility(View.GONE);
        tv_left_first.setVisibility(View.GONE);
        tv_left_second.setVisibility(View.GONE);
        tv_right_first.setVisibility(View.GONE);
        tv_right_second.setVisibility(View.GONE);
    }

    /**
     * 显示控件
     *
     * @param tv
     * @param info
     */
    private void dispalyItem(TextView tv, NavItemInfo info) {
        if (tv == null || info == null) return;
        // Only the exact string true hides the item.
        if (info.getHidden().equals("true")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        tv.setTag(info);


        // Text is trimmed; empty text leaves whatever the slot showed before, unless an icon below
        // clears it.
        if (info.getText().trim().length() > 0) {
            tv.setText(info.getText().trim());
        }

        if (info.getIcon().length() > 0) {
            if(info.getText().trim().length() == 0){
                tv.setText("");
            }
            // The icon name is resolved to a drawable and placed left of the text at its minimum
            // size; setCompoundDrawables draws nothing without bounds, hence setBounds.
            Drawable drawable = BizNavbarMain.getInstance().mServ.getDrawbleByImageName(context, info.getIcon());
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            }
        }

        if (info.getIconUrl().length() > 0) {
            // The image at iconUrl is loaded with this TextView as its target.
            BizSystemMain.getInstance().pControlApp.loadImg(context, info.getIconUrl(), tv);

            if(info.getText().trim().length() == 0){
                tv.setText("");
            }
        }

        // An item with no text, icon or icon URL is hidden even when hidden is not true.
        if (info.getText().length() == 0 && info.getIcon().length() == 0 && info.getIconUrl().length() == 0) {
            tv.setVisibility(View.GONE);
        }
        // Clears any drawable left in this slot by a previously displayed item.
        if (info.getIcon().length() == 0 && info.getIconUrl().length() == 0) {
            tv.setCompoundDrawables(null, null, null, null);
        }
    }
}
