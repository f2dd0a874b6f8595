/*
 * Shows one tab of the user's order list, picked by a page type passed in the fragment arguments,
 * and pages it in through the inherited refresh base, which calls loadData and receives results in
 * success. Each order row holds a nested, non-scrolling list of its goods, with a header for time
 * and status and a footer whose action buttons are shown or hidden from the order's status fields.
 * Footer actions either open other screens or, after a confirm dialog, call the order API. On
 * success they may remove the row and post EventBus ids that make the matching tab instances
 * reload. Each instance registers on the default EventBus in initData and unregisters in
 * onDestroy.
 */
package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshFragment;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EventBean;
import com.mirovan.uyizhai.model.bean.Order;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;
import com.mirovan.uyizhai.ui.home.GroupListActivity;
import com.mirovan.uyizhai.util.EmptyViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseRefreshFragment<Order, List<Order>> {

    /**
     * Tab selectors sent as the page type in getOrderList and compared in the cancel, confirm and
     * refresh handlers; the values jump from 4 to 7, so they are used exactly as written.
     */
    public final static int PAGE_ALL = 0;
    public final static int PAGE_DAIFUKUANG = 1;
    public final static int PAGE_DAIFAHUO = 2;
    public final static int PAGE_DAISHOUHUO = 3;
    public final static int PAGE_WANGCHEN = 4;
    public final static int PAGE_DAICHENGTUAN = 7;

    /**
     * Set once from the "page" argument in initData; the request, the success handlers and the
     * event filter all compare against it.
     */
    int currentPageType;
    /**
     * Stores the tab under the "page" key that initData reads; a fragment built without this
     * method has no arguments, so getArguments() returns null there.
     */
    public static OrderFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page",page);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.swipe_recycler;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Registered before the first load so that refresh events posted by other tabs reach this
        // instance; onDestroy undoes it.
        EventBus.getDefault().register(this);
        currentPageType = getArguments().getInt("page");
        initAdapter(mRecyclerView,8);
        // The empty view appears in place of rows when the loaded list is empty.
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyMyOrder(mContext));
        autoGetData();
    }
    @Override
    protected void loadData() {
        // Requests page currentPage of this tab's orders; the response goes through the inherited
        // myCallback, and success below passes the list to finishLoading.
        ApiClient.getApiOrder().getOrderList(currentPageType,currentPage).enqueue(myCallback);
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_order_list;
    }

    @Override
    protected void setCellData(final BaseViewHolder holder, final Order item) {
        // A fresh inner adapter, header and footer are built on every bind, so a recycled row
        // never keeps the buttons or listeners of the order it showed before.
        RecyclerView recyclerView1 = holder.getView(R.id.recyclerView);
        final InsideAdapter insideAdapter = new InsideAdapter(item);
        // Vertical scrolling is turned off so the goods list lays out at full height inside the
        // outer list and drags scroll the outer list instead.
        LinearLayoutManager llG = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(llG);
        recyclerView1.setAdapter(insideAdapter);
        insideAdapter.setHeaderView(getOrderHeader(item));
        // The position captured here is what the cancel, delete and confirm handlers later pass to
        // mAdapter.remove.
        insideAdapter.setFooterView(getOrderFooter(item,holder.getAdapterPosition()));
    }

    @Override
    public void success(List<Order> list, String msg) {
        finishLoading(list);
    }


    /**
     * Adapter for the goods inside one order; it keeps the whole order because the pin flag and
     * the detail link depend on order fields, not on the goods item.
     */
    class InsideAdapter extends BaseQuickAdapter<Order.GoodsListBean,BaseViewHolder> {
        private Order mOrder;
        public InsideAdapter(Order order) {
            super(R.layout.item_order_list_body,order.getGoods_list());
            mOrder = order;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Order.GoodsListBean item) {
            ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.img), item.getKb_pic(),6);
            // An empty spec list gives an empty string, so the spec line falls back to the default
            // label.
            String specStr = CommonUtils.list2str(item.getSpec_key_arr());
            // Goods with fkfs 2 get the deposit prefix on the price. is_refund 1 and 2 pick the
            // two refund labels, and any other value sets an empty tip, which clears text left on
            // a reused row.
            helper.setText(R.id.title,item.getGoods_name())
                    .setText(R.id.spec,"已选择："+(TextUtils.isEmpty(specStr) ? "默认":specStr))
                    .setText(R.id.price1,(item.getFkfs()==2? "预定金：￥" : "￥")+item.getGoods_price())
                    .setText(R.id.price2,"￥"+item.getMarket_price())
                    .setText(R.id.num,"x"+item.getGoods_num())
                    .setText(R.id.tip,1==item.getIs_refund()? "退款中": (2==item.getIs_refund()?"退款完成":""))
                    .setGone(R.id.flagPin,mOrder.getIs_seckill() == 2)
                    .setOnClickListener(R.id.cell, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping any goods row opens the detail of the whole order by its
                            // order id, not of the single item.
                            Bundle bundle = new Bundle();
                            bundle.putInt("orderId",mOrder.getOrder_id());
                            gotoActivity(OrderDetailActivity.class,bundle);
                        }
                    });
            // The market price is struck through except for fkfs 2, where the strike is cleared
            // explicitly because the row view may have been struck for another item.
            if (item.getFkfs() == 2){
                CommonUtils.clearCenterLine( helper.getView(R.id.price2));
            }else{
                CommonUtils.setCenterLine( helper.getView(R.id.price2));
            }

        }
    }

    public View getOrderHeader(final Order order){
        // Inflated against the outer list's parent with attachToRoot false, so layout parameters
        // resolve without adding the view there; the inner adapter attaches it as its header.
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_header, (ViewGroup) mRecyclerView.getParent(), false);
        TextView time = (TextView)header.findViewById(R.id.time);
        TextView status = (TextView)header.findViewById(R.id.status);
        time.setText(order.getAdd_time());
        status.setText(order.getStatus_text());
        return header;
    }

    /**
     * Builds the action bar for one order; the click listeners capture order and position, so they
     * act on the values seen at bind time.
     */
    public View getOrderFooter(final Order order,final int position){
        View footer = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_footer, (ViewGroup) mRecyclerView.getParent(), false);
        // An order with exactly one goods item hides the count tip and divider. A three-item order
        // shows them, with the count 3 and the total from getPrice.
        footer.findViewById(R.id.layout_num_tip).setVisibility(order.getGoods_list().size() == 1 ? View.GONE : View.VISIBLE);
        footer.findViewById(R.id.line).setVisibility(order.getGoods_list().size() == 1 ? View.GONE : View.VISIBLE);

        TextView allP = (TextView)footer.findViewById(R.id.allP);
        TextView numTip = (TextView)footer.findViewById(R.id.numTip);

        numTip.setText("共"+order.getGoods_list().size()+"件商品"+" 合计：");
        allP.setText(CommonUtils.formatDoule(order.getPrice()));

        TextView lijizhifu = (TextView) footer.findViewById(R.id.lijizhifu);
        View quxiaopintuan = footer.findViewById(R.id.quxiaopintuan);
        View quxiaodingdan = footer.findViewById(R.id.quxiaodingdan);
        View tuikuanjindu = footer.findViewById(R.id.tuikuanjindu);
        View tixingfahuo = footer.findViewById(R.id.tixingfahuo);
        View querenshouhuo = footer.findViewById(R.id.querenshouhuo);
        View chakanwuliu = footer.findViewById(R.id.chakanwuliu);
        View zaikaiyituan = footer.findViewById(R.id.zaikaiyituan);
        View shanchudingdan = footer.findViewById(R.id.shanchudingdan);
        View yaorencantuan = footer.findViewById(R.id.yaorencantuan);
        View lianxikefu = footer.findViewById(R.id.lianxikefu);
        View shouhouxiangqing = footer.findViewById(R.id.shouhouxiangqing);

        // Everything starts hidden, then each button gets its own rule below.
        setGone(lijizhifu,quxiaopintuan,quxiaodingdan,tuikuanjindu,tixingfahuo,querenshouhuo,chakanwuliu,zaikaiyituan,shanchudingdan,yaorencantuan,lianxikefu,shouhouxiangqing);


        // Example: order_status 3, pay_status 1, is_seckill 0 shows only querenshouhuo and
        // chakanwuliu, and lianxikefu is hidden by status 3. With order_status 1, pay_status 0 and
        // is_seckill 2, lijizhifu and quxiaopintuan show, quxiaodingdan does not, and lianxikefu
        // is hidden by pay_status 0.
        lijizhifu.setVisibility(
                (order.getOrder_status() == 1 && order.getPay_status() != 2 && order.getOrder_status() != 5) ?
                        View.VISIBLE : View.GONE);//待付款显示立即支付
        // quxiaopintuan and quxiaodingdan split unpaid orders by is_seckill == 2 versus != 2, so
        // at most one of the two shows for a given order.
        quxiaopintuan.setVisibility(
                (order.getIs_seckill() == 2 && order.getPay_status() == 0 && order.getOrder_status() != 5) ?
                        View.VISIBLE : View.GONE);//拼团单显示取消拼团
        quxiaodingdan.setVisibility(
                (order.getIs_seckill() != 2 && order.getPay_status() == 0 && order.getOrder_status() != 5) ?
                        View.VISIBLE : View.GONE);//非拼团单显示取消订单
        tixingfahuo.setVisibility(
                (order.getOrder_status() == 2  && order.getOrder_status() != 5) ?
                        View.VISIBLE : View.GONE);//待发货显示提醒发货
        querenshouhuo.setVisibility(
                (order.getOrder_status() == 3  && order.getOrder_status() != 5) ?
                        View.VISIBLE : View.GONE);//待收货显示确认收货
        chakanwuliu.setVisibility(
                (order.getOrder_status() == 3) ?
                        View.VISIBLE : View.GONE);//待收货显示查看物流
        // Shown for status 8, or for status 4 only when is_seckill is 2.
        zaikaiyituan.setVisibility(
                (order.getOrder_status() == 8 || (order.getIs_seckill() == 2 && order.getOrder_status() == 4)) ?
                        View.VISIBLE : View.GONE);
        yaorencantuan.setVisibility((order.getOrder_status() == 7) ?
                View.VISIBLE : View.GONE); // 待成团显示邀请拼团

        // Deletion is offered only for statuses 4, 5 and 8.
        shanchudingdan.setVisibility((order.getOrder_status() == 4 || order.getOrder_status() == 5 || order.getOrder_status() == 8) ?
                View.VISIBLE : View.GONE);
        // This rule is inverted: the condition lists when the button hides, and every other order
        // shows it.
        lianxikefu.setVisibility((order.getIs_seckill() == 1 ||order.getPay_status() == 0 || order.getOrder_status() == 3) ?
                View.GONE : View.VISIBLE);//秒杀、未付款和待收货无法联系客服

        tuikuanjindu.setVisibility(View.GONE);
        shouhouxiangqing.setVisibility(View.GONE);

        //尾款支付
        if (order.getFkfs() == 2 && order.getPay_status() == 1){
            lijizhifu.setText("支付尾款");
        }else{
            lijizhifu.setText("立即支付");
        }
        lijizhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two routes: the balance screen for fkfs 2 with pay_status 1, otherwise
                // PayActivity with type 1 for fkfs 2 and 0 for any other fkfs.
                if (order.getFkfs() == 2 && order.getPay_status() == 1){
                    // wk_order_amount is parsed at click time. An amount of exactly 0 shows a
                    // toast instead of opening the balance screen, and a null or non-numeric
                    // string makes parseDouble throw.
                    if (Double.parseDouble(order.getWk_order_amount()) == 0){
                        showToast("尾款计算中");
                    }else{
                        RetainagePayActivity.start(mContext,order.getOrder_id());
                    }
                }else{
                    PayActivity.start(mContext, order.getOrder_id(),order.getFkfs()==2?1:0);
                }

            }
        });
        quxiaopintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOrderCancelPin(order.getOrder_id(),position);
            }
        });
        quxiaodingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOrderCancel(order.getOrder_id(),position);
            }
        });

        shanchudingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOrderDel(order.getOrder_id(),position);
            }
        });
        tuikuanjindu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuiDetailActivity.start(mContext,order.getOrder_id());
            }
        });
        shouhouxiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuiDetailActivity.start(mContext,order.getOrder_id());
            }
        });
        tixingfahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        querenshouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOrderConfirm(order.getOrder_id(),position);
            }
        });
        chakanwuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsActivity.start(mContext,order.getOrder_id());
            }
        });
        zaikaiyituan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group list without any order data, unlike yaorencantuan, which passes
                // both the order id and the head order id.
                gotoActivity(GroupListActivity.class);
            }
        });
        yaorencantuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId",order.getOrder_id());
                bundle.putString("headerOrderId",order.getHead_order_id());
                gotoActivity(PinResultActivity.class,bundle);
            }
        });
        lianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.contactKefu(mContext);
            }
        });
        return footer;
    }

    /**
     * Hides each view passed; a null entry would throw, so every id looked up in the footer has to
     * exist in item_order_list_footer.
     */
    private void setGone(View... views){
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }


    //取消订单
    private void doOrderCancel(final int orderId,final int position){
        // The request runs only after OK in the dialog. On success the PAGE_DAIFUKUANG tab removes
        // the row itself and posts 90 so the PAGE_ALL tab reloads. The PAGE_ALL tab instead posts
        // 90 to reload itself and 91 to reload PAGE_DAIFUKUANG. On any other tab the list is left
        // as it is.
        new DialogNormal(mContext, "您确定要取消订单吗？", true, new DialogNormal.Dialogcallback() {
            @Override
            public void clickOk() {
                showLoadingDialog();
                ApiClient.getApiOrder().orderCancel(orderId).enqueue(new MyCallback<String>() {
                    @Override
                    public void onSuccess(String object, String msg) {
                        dismissLoadingDialog();
                        if(currentPageType == PAGE_DAIFUKUANG){
                            mAdapter.remove(position);
                            EventBus.getDefault().post(new EventBean(90));
                        }else if(currentPageType == PAGE_ALL){
                            EventBus.getDefault().post(new EventBean(90));
                            EventBus.getDefault().post(new EventBean(91));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
            }
        }).show();
    }

    //取消拼团
    private void doOrderCancelPin(final int orderId,final int position){
        // Same confirm-then-request flow and the same per-tab updates as doOrderCancel, but it
        // calls orderCancelPin.
        new DialogNormal(mContext, "您确定要取消拼团吗？", true, new DialogNormal.Dialogcallback() {
            @Override
            public void clickOk() {
                showLoadingDialog();
                ApiClient.getApiOrder().orderCancelPin(orderId).enqueue(new MyCallback<String>() {
                    @Override
                    public void onSuccess(String object, String msg) {
                        dismissLoadingDialog();
                        if(currentPageType == PAGE_DAIFUKUANG){
                            mAdapter.remove(position);
                            EventBus.getDefault().post(new EventBean(90));
                        }else if(currentPageType == PAGE_ALL){
                            EventBus.getDefault().post(new EventBean(90));
                            EventBus.getDefault().post(new EventBean(91));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
            }
        }).show();
    }
    //删除订单
    private void doOrderDel(final int orderId,final int position){
        // Deletion removes the row on whichever tab it happens and posts no events, so other tabs
        // showing the order keep it until they reload.
        new DialogNormal(mContext, "您确定要删除订单吗？", true, new DialogNormal.Dialogcallback() {
            @Override
            public void clickOk() {
                showLoadingDialog();
                ApiClient.getApiOrder().orderDel(orderId).enqueue(new MyCallback<String>() {
                    @Override
                    public void onSuccess(String object, String msg) {
                        dismissLoadingDialog();
                        mAdapter.remove(position);
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
            }
        }).show();
    }
    //确认收货
    private void doOrderConfirm(final int orderId,final int position){
        // Asks for confirmation before calling orderConfirm.
        new DialogNormal(mContext, "您确定要确认收货吗？", true, new DialogNormal.Dialogcallback() {
            @Override
            public void clickOk() {
                showLoadingDialog();
                ApiClient.getApiOrder().orderConfirm(orderId).enqueue(new MyCallback<String>() {
                    @Override
                    public void onSuccess(String object, String msg) {
                        dismissLoadingDialog();
                        // Only the PAGE_DAISHOUHUO tab removes the row. Both that tab and PAGE_ALL
                        // reload the PAGE_ALL list through event 90, and PAGE_ALL also reloads
                        // PAGE_DAISHOUHUO through event 94.
                        if(currentPageType == PAGE_DAISHOUHUO){
                            mAdapter.remove(position);
                            EventBus.getDefault().post(new EventBean(90));
                        }else if(currentPageType == PAGE_ALL){
                            EventBus.getDefault().post(new EventBean(90));
                            EventBus.getDefault().post(new EventBean(94));
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
            }
        }).show();
    }


    /**
     * Delivered on the main thread. Each tab reacts to one id only: 90 reloads PAGE_ALL, 91
     * PAGE_DAIFUKUANG, 92 PAGE_DAICHENGTUAN, 93 PAGE_DAIFAHUO and 94 PAGE_DAISHOUHUO; other ids
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(EventBean bean) {
        if(bean.getId() == 90 && currentPageType == PAGE_ALL){
            autoGetData();
        }
        if(bean.getId() == 91 && currentPageType == PAGE_DAIFUKUANG){
            autoGetData();
        }
        if(bean.getId() == 92 && currentPageType == PAGE_DAICHENGTUAN){
            autoGetData();
        }
        if(bean.getId() == 93 && currentPageType == PAGE_DAIFAHUO){
            autoGetData();
        }
        if(bean.getId() == 94 && currentPageType == PAGE_DAISHOUHUO){
            autoGetData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events posted after destruction no longer
        // reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
