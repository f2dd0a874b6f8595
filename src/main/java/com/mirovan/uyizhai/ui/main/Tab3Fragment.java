/*
 * Shows a shopping cart when the user is logged in. Cart items arrive page by page through the
 * base refresh fragment's list adapter, and on the first page a second request fills a separate
 * list of invalid ("gray") items. Selection, count and delete changes are sent to the server, and
 * after each confirmed change calculateTotalPrice rebuilds the total, the select-all box and the
 * next button from the adapter's data, so local item objects are updated before it runs. Count
 * changes travel through the rows: the number field's watcher compares the field with the
 * numberLast text and sends setGoodsNum only when they differ.
 */
package com.mirovan.uyizhai.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshFragment;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.ShopCart;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;
import com.mirovan.uyizhai.ui.order.OrderComfirmActivity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class Tab3Fragment extends BaseRefreshFragment<ShopCart.CartListBean.GoodsListBean, ShopCart>
    implements CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.titleRight)
  TextView mTitleRight;
  @BindView(R.id.next)
  TextView mNext;
  @BindView(R.id.money)
  TextView mMoney;
  @BindView(R.id.recyclerViewGray)
  RecyclerView mRecyclerViewGray;
  @BindView(R.id.scrollView)
  NestedScrollView mScrollView;
  @BindView(R.id.layoutNoData)
  View mLayoutNoData;
  @BindView(R.id.layoutGray)
  View mLayoutGray;
  @BindView(R.id.layout_bottom)
  View mLayoutBottom;
  @BindView(R.id.check_all)
  CheckBox mCheckAll;
  @BindView(R.id.viewtop)
  View viewtop;
  @BindView(R.id.layoutUnlogin)
  View mLayoutUnLogin;
  @BindView(R.id.layoutLogined)
  View mlayoutLogined;
  /**
   * Adapter for the invalid-items list; it is filled only by the first-page request in loadData
   * and emptied by clearGoodsGray.
   */
  private GrayAdapter mAdapterGray;

  @Override
  protected int getCellLayout() {return R.layout.item_shopcart;}

  @Override
  protected int getLayoutResId() {return R.layout.fragment_tab3;}

  @Override
  protected void initData(Bundle savedInstanceState) {
    initThisAdapter();
    mCheckAll.setOnCheckedChangeListener(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
          .LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(mContext));
      viewtop.setLayoutParams(layoutParams);
      viewtop.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (hasLogin()) {
      mlayoutLogined.setVisibility(View.VISIBLE);
      mLayoutUnLogin.setVisibility(View.GONE);
      autoGetData();
    } else {
      mlayoutLogined.setVisibility(View.GONE);
      mLayoutUnLogin.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void loadData() {
    // The cart page reports to the shared myCallback, whose success path ends in success below.
    ApiClient.getApiOrder().getShopCart(currentPage).enqueue(myCallback);
    if (currentPage == pageFrom) { // 第一页才查询失效商品
      // Each first-page load replaces the whole gray list with setNewData, or hides the section
      // when the server returns none.
      ApiClient.getApiOrder().getShopCartSX().enqueue(new MyCallback<ShopCart>() {
        @Override
        public void onSuccess(ShopCart data, String msg) {
          List<ShopCart.CartListBean.GoodsListBean> list = data.getCartList().getGoods_list();
          if (list != null && list.size() > 0) {
            mLayoutGray.setVisibility(View.VISIBLE);
            mAdapterGray.setNewData(list);
          } else {
            mLayoutGray.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFailure(int code, String msg) {
          // On failure the gray section keeps whatever visibility it had before.
          showRequestError(code, msg);
        }
      });
    }
  }

  @Override
  protected void setCellData(BaseViewHolder holder, ShopCart.CartListBean.GoodsListBean item) {
    ImageLoader.loadUrlBorder((ImageView) holder.getView(R.id.image), item.getKb_pic(), 6);
    // The number field's tag names the item it shows now. Watchers that earlier binds of other
    // items left on a recycled field check it and do nothing.
    holder.getView(R.id.number).setTag(item);
    CommonUtils.setCenterLine(holder.getView(R.id.tipOne));
    // With BaseViewHolder.setGone(id, visible), layoutDouble shows only when fkfs is 2 and
    // layoutOne only when fkfs is 1; bottomLine shows on every row but the last, so with 3 items
    // rows 0 and 1 get a line and row 2 does not. number and numberLast get the same count, so the
    // watcher sees no difference and sends nothing for a plain bind.
    holder.setChecked(R.id.checkbox, item.getSelected() == 1).setText(R.id.title, item
        .getGoods_name()).setText(R.id.spec, "已选择：" + (TextUtils.isEmpty(item.getKey_name
        ()) ? "默认" : item.getKey_name())).setGone(R.id.layoutDouble, item.getFkfs() == 2)
        .setGone(R.id.layoutOne, item
        .getFkfs() == 1).setText(R.id.money, "￥" + item.getPrice()).setText(R.id.tipOne, "￥" +
        item.getPrice_ms()).setText(R.id.moneyYDJ, "￥" + item.getPrice()).setText(R.id
        .tipDouble, "￥" + item.getPrice_ms()).setText(R.id.number, item.getGoods_num() + "")
        .setText(R.id.numberLast, item.getGoods_num() + "").setGone(R.id.bottomLine, holder
            .getAdapterPosition() != mAdapter.getData().size() - 1).addOnClickListener(R.id
            .num_del).addOnClickListener(R.id.num_add).setOnCheckedChangeListener(R.id.checkbox,
        (compoundButton, b) -> {
          // isPressed passes only real taps; setChecked on a recycled row would otherwise fire a
          // listener left by an earlier bind.
          if (!compoundButton.isPressed()) {return;}
          // The local flag changes before the request so that calculateTotalPrice, run on success,
          // reads the new state.
          item.setSelected(b ? 1 : 0);
          List<Integer> goodsIds = new ArrayList<>();
          goodsIds.add(item.getId());
          setShopCartGoodsSelect(goodsIds, item.getSelected());
        });
    EditText mNumber = holder.getView(R.id.number);
    TextView mNumberLast = holder.getView(R.id.numberLast);
    // The cursor stays hidden and focus is dropped on each bind, so a recycled field does not keep
    // the focus of the row it showed before.
    mNumber.setCursorVisible(false);
    mNumber.clearFocus();
    // Returning false lets the EditText handle the touch as usual; the listener only turns the
    // cursor on at touch down.
    mNumber.setOnTouchListener((v1, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        mNumber.setCursorVisible(true);
      }
      return false;
    });
    mNumber.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        KLog.d("beforeTextChanged");
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        KLog.d("onTextChanged");
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (mNumber.getTag() != item) return;
        try {
          String numLast = mNumberLast.getText().toString().trim();
          String numNow = mNumber.getText().toString().trim();
          // Example: numberLast is "2" and the user types 5, so the item gets 5, numberLast
          // becomes "5", and setGoodsNum is sent with lastNum 2. Empty text differs too, but
          // parseInt("") throws, so nothing changes and nothing is sent.
          if (!numNow.equals(numLast)) {
            // Typing 0 forces both views to "1"; setting mNumber re-enters this watcher, which
            // then finds "1" equal to numberLast and sends nothing, and the outer call goes on to
            // send 1 with the old numLast.
            if ("0".equals(numNow)) {
              mNumberLast.setText("1");
              mNumber.setText("1");
              numNow = "1";
            }
            mNumber.setSelection(numNow.toString().length());
            item.setGoods_num(Integer.parseInt(numNow));
            item.setNum(Integer.parseInt(numNow));
            mNumberLast.setText(numNow);
            // The position is taken now so the callback can find the row again, even though it
            // runs later.
            setGoodsNum(item.getId(), numNow, holder.getAdapterPosition(), Integer.parseInt
                (numLast));
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void setShopCartGoodsSelect(List<Integer> goods_ids, int is_select) {
    // The loading dialog opens before the request; on success it closes and the totals are rebuilt
    // from the selected flags that callers have already changed.
    showLoadingDialog();
    ApiClient.getApiOrder().setShopCartSelect(goods_ids, is_select).enqueue(new MyCallback<String>() {
      @Override
      public void onSuccess(String data, String msg) {
        dismissLoadingDialog();
        calculateTotalPrice();
      }

      @Override
      public void onFailure(int code, String msg) {
        showRequestError(code, msg);
      }
    });
  }

  /**
   * position is captured when the edit is made. On failure the item's count goes back to lastNum
   * and the row is rebound, so the field shows the old value again; numberLast is set back first,
   * so that rebind sends nothing.
   */
  public void setGoodsNum(int goods_id, String goods_num, int position, int lastNum) {
    ApiClient.getApiOrder().setShopCartNum(goods_id, goods_num).enqueue(new MyCallback<String>
        () {
      @Override
      public void onSuccess(String data, String msg) {
        // On success the row is rebound; numberLast already equals the new count, so the rebind
        // sends nothing again.
        mAdapter.notifyItemChanged(position);
        calculateTotalPrice();
      }

      @Override
      public void onFailure(int code, String msg) {
        showRequestError(code, msg);
        // findViewHolderForAdapterPosition returns null when the row is not laid out; then only
        // the item is reset, and its next bind shows the old count.
        BaseViewHolder row = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (row != null) row.setText(R.id.numberLast, lastNum + "");
        ((ShopCart.CartListBean.GoodsListBean) mAdapter.getItem(position)).setGoods_num(lastNum);
        mAdapter.notifyItemChanged(position);
        calculateTotalPrice();
      }
    });
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
    super.onItemClick(adapter, view, i);

  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    super.onItemChildClick(adapter, view, position);
    ShopCart.CartListBean.GoodsListBean goodsBean = (ShopCart.CartListBean.GoodsListBean) adapter
        .getItem(position);
    if (view.getId() == R.id.num_del) {
      goodsBean.setGoods_num(goodsBean.getGoods_num() - 1);
      if (goodsBean.getGoods_num() == 0) {
        goodsBean.setGoods_num(1);
      }
      mAdapter.notifyItemChanged(position);
    } else if (view.getId() == R.id.num_add) {
      goodsBean.setGoods_num(goodsBean.getGoods_num() + 1);
      mAdapter.notifyItemChanged(position);
    }
  }

  @Override
  public void success(ShopCart result, String msg) {
    List<ShopCart.CartListBean.GoodsListBean> list = result.getCartList().getGoods_list();
    // The empty view is chosen only for an empty first page; an empty later page keeps the cart
    // shown.
    if (currentPage == pageFrom && (list == null || list.size() == 0)) {
      showShopCartEmpty();
    } else {
      showShopCartNotEmpty();
    }
    finishLoading(list);
    // Runs after finishLoading has handed the page to the base class.
    calculateTotalPrice();
  }

  /**
   * Sums price × count over selected items and derives the select-all and checkout states from the
   * same pass. Example: item A priced "12.5" with count 2 and selected, item B priced "3" with
   * count 1 and not selected gives ¥25, next enabled, and select-all unchecked.
   */
  public void calculateTotalPrice() {
    List<ShopCart.CartListBean.GoodsListBean> list = mAdapter.getData();
    if (mAdapter != null && list.size() > 0) {
      double t = 0.0;
      boolean isPlaceOrder = false;
      boolean isCheckAll = true;
      for (ShopCart.CartListBean.GoodsListBean itemBean : list) {
        if (itemBean.getSelected() == 1) {
          try {
            // A price that does not parse adds nothing to the total, but the item still counts as
            // selected and still enables next.
            t += Double.parseDouble(itemBean.getPrice()) * itemBean.getGoods_num();
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          isPlaceOrder = true;
        }
        if (itemBean.getSelected() != 1) {
          isCheckAll = false;
        }
      }
      // This setChecked is not a press, so onCheckedChanged ignores it and no request loops back.
      mCheckAll.setChecked(isCheckAll);
      mMoney.setText("￥" + CommonUtils.formatDoule(t));
      mNext.setEnabled(isPlaceOrder);
      mNext.setBackgroundResource(isPlaceOrder ? R.drawable.bg_shopcart_next : R.drawable
          .bg_shopcart_next_gray);
    } else {
      mCheckAll.setChecked(false);
      mMoney.setText("￥0");
      mNext.setEnabled(false);
      mNext.setBackgroundResource(R.drawable.bg_shopcart_next_gray);
    }
  }

  @OnClick({R.id.titleRight, R.id.clearAll, R.id.next, R.id.loginNow})
  public void bindClick(View v) {
    // Each case matches one of the four ids registered in @OnClick.
    switch (v.getId()) {
      case R.id.loginNow:
        LoginActivity.start(mContext, true);
        break;
      case R.id.clearAll:
        DialogNormal normal = new DialogNormal(mContext, "失效商品清空后将无法恢复，确定清除吗？", true,
            () -> clearGoodsGray());
        normal.show();
        break;
      case R.id.titleRight:
        // The title button's own text holds the mode: 管理 switches it to 完成 and relabels next as
        // 删除, and 完成 switches both back.
        final String rightBtnTag = ((TextView) v).getText().toString().trim();
        if ("管理".equals(rightBtnTag)) {
          mTitleRight.setText("完成");
          mNext.setText("删除");
        } else if ("完成".equals(rightBtnTag)) {
          mTitleRight.setText("管理");
          mNext.setText("结算");
        }
        break;
      case R.id.next:
        // The next button's label, set by the titleRight case, decides between checkout and
        // delete.
        String nextTag = mNext.getText().toString();
        if ("结算".equals(nextTag)) {  // 结算
          Bundle bundle = new Bundle();
          // Only the order type goes in the bundle; no item ids are passed from here.
          bundle.putInt("orderType", OrderComfirmActivity.TYPE_CART);
          gotoActivity(OrderComfirmActivity.class, bundle);
        } else if ("删除".equals(nextTag)) {
          deleteSelectedGoods();
        }
        break;
    }
  }

  /**
   * Sends the ids of all selected items, then on success rebuilds the list locally instead of
   * reloading it. Example: with A selected, B not and C selected, only [B] is left.
   */
  private void deleteSelectedGoods() {
    List<ShopCart.CartListBean.GoodsListBean> list = mAdapter.getData();
    if (list.size() > 0) {
      List<Integer> goods_ids = new ArrayList<>();
      for (ShopCart.CartListBean.GoodsListBean itemBean : list) {
        if (itemBean.getSelected() == 1) {
          goods_ids.add(itemBean.getId());
        }
      }
      showLoadingDialog();
      ApiClient.getApiOrder().deleteShopCartGoods(goods_ids).enqueue(new MyCallback<String>() {
        @Override
        public void onSuccess(String data, String msg) {
          dismissLoadingDialog();
          List<ShopCart.CartListBean.GoodsListBean> list = new ArrayList<>();
          List<ShopCart.CartListBean.GoodsListBean> oldList = mAdapter.getData();
          for (ShopCart.CartListBean.GoodsListBean itemBean : oldList) {
            if (itemBean.getSelected() != 1) {
              list.add(itemBean);
            }
          }
          mAdapter.setNewData(list);
          calculateTotalPrice();
        }

        @Override
        public void onFailure(int code, String msg) {
          showRequestError(code, msg);
        }
      });
    }
  }

  // 清理失效的商品
  private void clearGoodsGray() {
    // Does nothing when the gray list is empty. The request carries no ids; on success the local
    // list is emptied and the section hidden.
    List<ShopCart.CartListBean.GoodsListBean> list = mAdapterGray.getData();
    if (list.size() > 0) {
      showLoadingDialog();
      ApiClient.getApiOrder().clearShopCartGoodsGray().enqueue(new MyCallback<String>() {
        @Override
        public void onSuccess(String data, String msg) {
          dismissLoadingDialog();
          mAdapterGray.setNewData(new ArrayList<>());
          mLayoutGray.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(int code, String msg) {
          showRequestError(code, msg);
        }
      });
    }
  }

  /**
   * Hides the list and the bottom bar and shows the no-data view; success picks this or
   * showShopCartNotEmpty for each page.
   */
  public void showShopCartEmpty() {
    mSwipeRefreshLayout.setVisibility(View.GONE);
    mLayoutNoData.setVisibility(View.VISIBLE);
    mLayoutBottom.setVisibility(View.GONE);
  }

  public void showShopCartNotEmpty() {
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    mLayoutNoData.setVisibility(View.GONE);
    mLayoutBottom.setVisibility(View.VISIBLE);
  }

  /**
   * Read-only rows for invalid items: image, title and spec, with the same last-row bottomLine
   * rule and no click or count handling.
   */
  class GrayAdapter extends BaseQuickAdapter<ShopCart.CartListBean.GoodsListBean, BaseViewHolder> {

    public GrayAdapter() { super(R.layout.item_shopcart_down, new ArrayList()); }

    @Override
    protected void convert(BaseViewHolder helper, ShopCart.CartListBean.GoodsListBean item) {
      helper.setGone(R.id.bottomLine, helper.getAdapterPosition() != mAdapterGray.getData()
          .size() - 1);
      ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.image), item.getKb_pic(), 6);
      CommonUtils.setCenterLine(helper.getView(R.id.tipOne));
      helper.setText(R.id.title, item.getGoods_name()).setText(R.id.spec, item.getKey_name());
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    if (!compoundButton.isPressed()) {return;}
    List<ShopCart.CartListBean.GoodsListBean> list = mAdapter.getData();
    if (list.size() > 0) {
      List<Integer> goodsIds = new ArrayList<>();
      for (int i = 0; i < list.size(); i++) {
        ShopCart.CartListBean.GoodsListBean goodsBean = list.get(i);
        goodsIds.add(goodsBean.getId());
        goodsBean.setSelected(b ? 1 : 0);
      }
      mAdapter.notifyDataSetChanged();
      setShopCartGoodsSelect(goodsIds, b ? 1 : 0);
    }
  }

  private void initThisAdapter() {
    // Both lists sit in the NestedScrollView with vertical scrolling turned off, so the scroll
    // view moves the whole page as one.
    mScrollView.setNestedScrollingEnabled(false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
      @Override
      public boolean canScrollVertically() { return false; }
    });
    // This assignment fills the base class's mAdapter, which the paging and the rest of this class
    // use.
    mRecyclerView.setAdapter(mAdapter = new QuickAdapter());
    // 数量改动后须重绑同一行，它的TextWatcher才会把新数量发给服务器
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    mAdapter.setEnableLoadMore(true);
    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    mAdapter.disableLoadMoreIfNotFullPage();
    mAdapter.setOnItemClickListener(this);
    mAdapter.setOnItemChildClickListener(this);
    mAdapter.removeAllFooterView();
    mRecyclerViewGray.setLayoutManager(new LinearLayoutManager(mContext) {
      @Override
      public boolean canScrollVertically() { return false; }
    });
    mRecyclerViewGray.setAdapter(mAdapterGray = new GrayAdapter());
  }
}
