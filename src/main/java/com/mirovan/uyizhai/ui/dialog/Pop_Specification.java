/*
 * Shows a bottom-sheet popup where a shopper picks one value per product specification, a purchase
 * quantity, and then adds to cart or buys. setAdapterData turns the spec groups into alternating
 * header and body rows of a sectioned RecyclerView, with the quantity stepper attached as its
 * footer. Tapping a tag marks it checked in the shared bean list and updates the tip text. Once
 * every body row has a selection, the checked ids are joined into a key for the JSON price table,
 * which sets item_id and the price. The cart and buy buttons call the BtnClick callbacks only when
 * getSpec finds no unselected group.
 */
package com.mirovan.uyizhai.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.util.ToastUtil;
import com.ralvavik.trump.widget.flowlayout.FlowLayout;
import com.ralvavik.trump.widget.flowlayout.TagAdapter;
import com.ralvavik.trump.widget.flowlayout.TagFlowLayout;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.GoodSpec;
import com.mirovan.uyizhai.model.bean.GoodSpecSection;
import com.mirovan.uyizhai.view.Pop_buynum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Pop_Specification extends PopupWindow {

    private TextView price,mAddShopCart,mBuy,mSpecTip;
    private View view;
    private RecyclerView mRecyclerView;
    private ImageView  logo;
    private Activity mContext;
    private SectionAdapter mAdapter;
    private Pop_buynum mFooter;
    private BtnClick mBtnClick;
    private JSONObject jsonObjectPrice;
    /**
     * When true, completing a selection still updates item_id, but the displayed price and
     * currentPrice are left unchanged.
     */
    private boolean isFixPrice;

    private int item_id;
    private String currentPrice;
    /**
     * Opaque integer stored for the caller; nothing in this class reads it.
     */
    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setFixPrice(boolean fixPrice) {
        isFixPrice = fixPrice;
    }

    /**
     * showAddShopCart chooses between two layouts: cart plus immediate-buy buttons, or a single
     * confirm button. btnClick may be null, in which case neither action button does anything,
     * including dismissing.
     */
    public Pop_Specification(Activity context, boolean showAddShopCart, BtnClick btnClick) {
        super(context);
        mContext=context;
        mBtnClick=btnClick;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFooter = new Pop_buynum(mContext);
        view = inflater.inflate(R.layout.pop_specification, null);
        price = (TextView) view.findViewById(R.id.price);
        mSpecTip = (TextView) view.findViewById(R.id.specsTip);
        logo= (ImageView) view.findViewById(R.id.logo);
        mAddShopCart= (TextView) view.findViewById(R.id.addShopCart);
        mBuy= (TextView) view.findViewById(R.id.buy);
        mRecyclerView=view.findViewById(R.id.recyclerView);

        if (showAddShopCart){
            mAddShopCart.setVisibility(View.VISIBLE);
            mBuy.setText("立即购买");
        }else {
            mBuy.setText("确定");
            mAddShopCart.setVisibility(View.GONE);
        }
        view.findViewById(R.id.other2).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.other).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        // getSpec reports a missing group by returning the 请选择 prompt followed by that group's
        // header, so a prefix check is enough to block the action and toast the reason.
        view.findViewById(R.id.addShopCart).setOnClickListener(v -> {
            if (mBtnClick!=null){
                String spec=getSpec();//获取规格
                if (spec.startsWith("请选择")){
                    ToastUtil.show(mContext,spec);
                    return;
                }
                mBtnClick.addShopCart();
                dismiss();
            }
        });
        view.findViewById(R.id.buy).setOnClickListener(v -> {
            if (mBtnClick!=null){
                String spec=getSpec();//获取规格
                if (spec.startsWith("请选择")){
                    ToastUtil.show(mContext,spec);
                    return;
                }
                mBtnClick.buy();
                dismiss();
            }
        });
        // Decrement is clamped at 1, so 3 goes to 2 and 1 stays at 1. Increment adds one here and
        // relies on Pop_buynum for any upper limit.
        mFooter.setBtnClick(new Pop_buynum.BtnClick() {
            @Override
            public void add() {
                int num=getNum();
                setNum(num+1);
            }

            @Override
            public void del() {
                int num=getNum();
                setNum(num != 1 ? num - 1 : 1);
            }
        });

        // init must run after the view is inflated, because it installs that view as the popup
        // content and reads R.id.parent from it.
        init();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter=new SectionAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addFooterView(mFooter);
    }

    /**
     * Walks the rows in order, appending "header：" for each header and the first checked item plus
     * a space for each body. For groups Color {red*, blue} and Size {S, M*}, the result is
     * "Color：red Size：M ". If a body has nothing checked, it returns early with the prompt plus
     * the last header seen. Empty data yields "", which passes the buy check.
     */
    public String getSpec() {
        StringBuilder mSpec = new StringBuilder();
        List<GoodSpecSection> datas = mAdapter.getData();
        if (datas.size() > 0) {
            String head="";
            for (int i = 0; i < datas.size(); i++) {
                GoodSpecSection section = datas.get(i);
                if (!section.isHeader) {
                    List<GoodSpec.SaleAttrListBean> attributes = (List<GoodSpec.SaleAttrListBean>) section.t;
                    if (noSelect(attributes)) {
                        return "请选择" + head;
                    }
                    for (int j = 0; j < attributes.size(); j++) {
                        GoodSpec.SaleAttrListBean saleAttrListBean = attributes.get(j);
                        if (saleAttrListBean.getChecked()==1) {
                            mSpec.append(saleAttrListBean.getItem() + " ");
                            break;
                        }
                    }
                }else {
                    head=section.header;
                    mSpec.append(head+"：");
                }
            }
        }
        return mSpec.toString();
    }

    /**
     * Joins only the checked item names, each wrapped in double quotes with no separator, for
     * example "red""M". Groups without a selection are skipped rather than reported.
     */
    public String getSpecTip() {
        StringBuilder mSpecTip = new StringBuilder();
        List<GoodSpecSection> datas = mAdapter.getData();
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                GoodSpecSection section = datas.get(i);
                if (!section.isHeader) {
                    List<GoodSpec.SaleAttrListBean> attributes = (List<GoodSpec.SaleAttrListBean>) section.t;
                    for (int j = 0; j < attributes.size(); j++) {
                        GoodSpec.SaleAttrListBean saleAttrListBean = attributes.get(j);
                        if (saleAttrListBean.getChecked()==1) {
                            mSpecTip.append("\""+saleAttrListBean.getItem() +"\"");
                            break;
                        }
                    }
                }
            }
        }
        return mSpecTip.toString();
    }
    /**
     * Also returns true for an empty attribute list, so a spec group with no values blocks
     * purchase.
     */
    private boolean noSelect(List<GoodSpec.SaleAttrListBean> attributes) {
        for (GoodSpec.SaleAttrListBean bean : attributes) {
            if (bean.getChecked()==1)
                return false;
        }
        return true;
    }

    public void setMaxCanBuyNum(int num){
        mFooter.setTagText(num);
    }
    public void setHasMaxNum(boolean hasMax){
        mFooter.setHasMaxNum(hasMax);
    }

    /**
     * This must be set before setAdapterData for the no-spec case to find its "-1" entry. It must
     * also be set before any tag click completes a selection.
     */
    public void setJsonObjectPrice(JSONObject jsonObjectPrice) {
        this.jsonObjectPrice = jsonObjectPrice;
    }

    public void setLogo(String url) {
        ImageLoader.loadUrlBorder(logo,url, 6);
    }

    /**
     * Each spec becomes a header row followed by a body row that holds the same attribute list
     * object. Clicks mutate that list in place, and getSpec and getSelectIds_ later read it.
     */
    public void setAdapterData(List<GoodSpec> sales) {
        mSpecTip.setText("请选择规格");
        List<GoodSpecSection> datas=new ArrayList<>();
        if (sales!=null&&sales.size()>0){
            for (GoodSpec good : sales) {
                datas.add(new GoodSpecSection(true, good.getName()));
                List<GoodSpec.SaleAttrListBean> attributes = good.getAttrBeans();
                datas.add(new GoodSpecSection(attributes,""));
            }
        }else {
            // With no specs, a single headerless body holds one checked default bean. That bean
            // ignores clicks, and its price and item_id come from the table entry keyed "-1".
            List<GoodSpec.SaleAttrListBean> attributes=new ArrayList<>();


            GoodSpec.SaleAttrListBean bean=new GoodSpec.SaleAttrListBean();
            bean.setItem("默认");
            bean.setChecked(1);
            bean.setDefault(true);
            attributes.add(bean);
            datas.add(new GoodSpecSection(attributes,""));

            mSpecTip.setTextColor(Color.parseColor("#323232"));
            mSpecTip.setText("默认");
            try {
                if (jsonObjectPrice!=null){
                    JSONObject optJSONObject = jsonObjectPrice.optJSONObject("-1");
                    if (optJSONObject != null) {
                        setPrice( optJSONObject.optString("price"));
                        item_id = optJSONObject.optInt("item_id");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAdapter.setNewData(datas);

    }

    public int getItem_id() {
        return item_id;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Both price setters store the raw string as currentPrice. They differ only in the display
     * prefix: plain currency or the deposit label.
     */
    public void setPrice(String price){
        currentPrice=price;
        this.price.setText("￥" + CommonUtils.formatDoule(price));
    }
    public void setPriceDJ(String price){
        currentPrice=price;
        this.price.setText("定金 ￥" + CommonUtils.formatDoule(price));
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A non-null background drawable lets outside touches close the popup on older Android
     * versions. The dismiss listener resets the activity window alpha to 1.
     */
    private void init() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Widget_KeyboardView);
        setOnDismissListener(() -> backgroundAlpha(1f));

        // An ACTION_UP above the top edge of R.id.parent, the transparent area over the sheet,
        // closes the popup. Returning true consumes every touch on the root view.
        view.setOnTouchListener((v, event) -> {
            int height = view.findViewById(R.id.parent).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height)
                    dismiss();
            }
            return true;
        });
    }

    public void setNum(int num) {
        if (mFooter != null) {
            mFooter.setNum(num);
        }
    }
    /**
     * Returns 0 only if the footer is missing, which cannot happen after construction.
     */
    public int getNum() {
        if (mFooter != null) {
            return mFooter.getNum();
        }
        return 0;
    }

    /**
     * Changes the alpha of the whole activity window, not just the popup.
     */
    private void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp =mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public interface BtnClick{
        void addShopCart();
        void buy();
    }

    /**
     * Header rows show the group name. Body rows render the group's attribute list as tags in a
     * TagFlowLayout.
     */
    class SectionAdapter extends BaseSectionQuickAdapter<GoodSpecSection, BaseViewHolder> {

        public SectionAdapter() {
            super(R.layout.item_spec_section_body, R.layout.item_spec_section_header, new ArrayList<>());
        }

        @Override
        protected void convertHead(BaseViewHolder helper, GoodSpecSection item) {
            helper.setText(R.id.name, item.header);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodSpecSection sections) {
            TagFlowLayout tagFlowLayout=baseViewHolder.getView(R.id.tagview);
            // A new TagAdapter is built on every bind, so the notifyDataSetChanged call after a
            // click is what refreshes the tag highlights.
            tagFlowLayout.setAdapter(new TagAdapter<GoodSpec.SaleAttrListBean>((List<GoodSpec.SaleAttrListBean>) sections.t) {
                @Override
                public View getView(FlowLayout parent, final int position, GoodSpec.SaleAttrListBean item) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spec_item,tagFlowLayout, false);
                    tv.setText(item.getItem());
                    // A default bean is always highlighted with white text, whatever its checked
                    // flag. Other beans use the yellow background when checked and the grey one
                    // otherwise.
                    if (item.isDefault())
                    {
                        tv.setTextColor(Color.WHITE);
                        tv.setBackgroundResource(R.drawable.bg_yellow2);
                    }
                    else {
                        if (item.getChecked()==1)
                            tv.setBackgroundResource(R.drawable.bg_yellow2);
                        else
                            tv.setBackgroundResource(R.drawable.bg_bgcolor2);
                    }
                    return tv;
                }
            });
            tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                List<GoodSpec.SaleAttrListBean> saleAttrListBeans = (List<GoodSpec.SaleAttrListBean>) sections.t;
                // Default beans are fixed, so the click is consumed without changing any state.
                if (saleAttrListBeans.get(position).isDefault()){
                    return true;
                }
                // This enforces single selection within a group: the tapped item gets 1 and all of
                // its siblings get 0. Selection is never cleared, because tapping a checked item
                // keeps it checked.
                for (int i = 0; i < saleAttrListBeans.size(); i++) {
                    if (i==position)
                        saleAttrListBeans.get(i).setChecked(1);
                    else
                        saleAttrListBeans.get(i).setChecked(0);
                }
                SectionAdapter.this.notifyDataSetChanged();
                mSpecTip.setTextColor(Color.parseColor("#323232"));
                mSpecTip.setText(getSpecTip());

                boolean hasAllSelect = true;
                List<GoodSpecSection> datas = SectionAdapter.this.getData();
                // The labeled break exits as soon as one body row has nothing checked, leaving
                // hasAllSelect false, so no price lookup happens.
                out:
                for (GoodSpecSection data : datas) {
                    if (data.isHeader)
                        continue;
                    List<GoodSpec.SaleAttrListBean> attr = (List<GoodSpec.SaleAttrListBean>) data.t;
                    boolean hasSelect = false;
                    for (GoodSpec.SaleAttrListBean bean : attr) {
                        if (bean.getChecked()==1){
                            hasSelect = true;
                            break;
                        }
                    }
                    if (!hasSelect) {
                        hasAllSelect = false;
                        break out;
                    }
                }
                if (hasAllSelect) {
                    try {
                        // The lookup runs only once every body section has a selection. If the key
                        // is missing from the table, the null object throws and the catch leaves
                        // item_id at 0 (no item) and the shown price at its earlier value.
                        item_id = 0;
                        String key = getSelectIds_(SectionAdapter.this.getData());
                        JSONObject object = jsonObjectPrice.optJSONObject(key);
                        item_id = object.optInt("item_id");
                        if (!isFixPrice){
                            setPrice(object.optString("price"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            });
        }
    }

    /**
     * 按选中项的 item_id 升序拼接成价格表的查询键
     * @param list
     * @return
     */
    private String getSelectIds_(List<GoodSpecSection> list)
    {
        // Collects the first checked item_id from each body row. A row with nothing checked adds
        // nothing, so the key would be shorter than the number of groups.
        List<Integer> l = new ArrayList<>();
        for (GoodSpecSection data : list) {
            if (data.isHeader)
                continue;
            List<GoodSpec.SaleAttrListBean> attr = (List<GoodSpec.SaleAttrListBean>) data.t;
            for (GoodSpec.SaleAttrListBean bean : attr) {
                if (bean.getChecked() == 1) {
                    l.add(bean.getItem_id());
                    break;
                }
            }
        }
        Collections.sort(l);
        return list2str_int(l);
    }

    /**
     * Joins the integers with underscores. For ids 12, 5 and 30, sorting gives 5, 12, 30, and the
     * key becomes "5_12_30". A single id gives just that number, and an empty list gives "".
     */
    private String list2str_int(List<Integer> list)
    {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                key.append(list.get(i));
            } else {
                key.append("_" + String.valueOf(list.get(i)));
            }
        }
        return key.toString();
    }

}
