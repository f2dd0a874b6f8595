/*
 * Shows a home-page section as five text tabs above a paged list. getTop5 fetches the tab headers,
 * writes up to five titles into the tabs, stores the headers in listTopData and then selects the
 * first tab. select highlights one tab, copies that header's id into selectTopId and calls
 * autoGetData. loadData requests the list for selectTopId and currentPage and hands the response
 * to the shared myCallback, and success passes each page to finishLoading. setCellData fills each
 * row with a top image and up to four bottom blocks, and onItemChildClick sends clicks on those
 * blocks to the goods detail screen.
 */
package com.mirovan.uyizhai.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.SHJBean;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;

import java.util.List;

//首页四格
public class MainBlock5Activity extends BaseRefreshActivity<SHJBean, List<SHJBean>> {
    @BindView(R.id.tab1)
    TextView mTab1;
    @BindView(R.id.tab2)
    TextView mTab2;
    @BindView(R.id.tab3)
    TextView mTab3;
    @BindView(R.id.tab4)
    TextView mTab4;
    @BindView(R.id.tab5)
    TextView mTab5;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main_block5);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle(getIntent().getStringExtra("title"));
        initAdapter(mRecyclerView);
        getTop5();
    }

    /**
     * Tab i+1 gets the title of header i for i from 0 to 4. Headers after the fifth are stored but
     * get no tab, and a shorter list leaves the remaining tabs with their layout text. For
     * example, a three-item response titles tabs 1 to 3, and select(1) then loads the list for
     * header 0.
     */
    public void getTop5() {
        ApiClient.getApi().getHomeSHJHead().enqueue(new MyCallback<List<SHJBean>>() {

            @Override
            public void onSuccess(List<SHJBean> data, String msg) {
                // A null body leaves both the tabs and listTopData unchanged, so no list is
                // requested.
                if (data == null) return;
                listTopData = data;
                SHJBean beanTemp;
                for (int i = 0; i < data.size(); i++) {
                    beanTemp = data.get(i);
                    if (i == 0) {
                        mTab1.setText(beanTemp.getTitle());
                    } else if (i == 1) {
                        mTab2.setText(beanTemp.getTitle());
                    } else if (i == 2) {
                        mTab3.setText(beanTemp.getTitle());
                    } else if (i == 3) {
                        mTab4.setText(beanTemp.getTitle());
                    } else if (i == 4) {
                        mTab5.setText(beanTemp.getTitle());
                    }
                }
                
                // Selecting tab 1 here is what starts the first list load. An empty header list
                // starts no load.
                if (listTopData.size() > 0) {
                    select(1);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }
    
    /**
     * Tab n leads to listTopData index n-1 through select.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5})
    public void bindClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                select(1);
                break;
            case R.id.tab2:
                select(2);
                break;
            case R.id.tab3:
                select(3);
                break;
            case R.id.tab4:
                select(4);
                break;
            case R.id.tab5:
                select(5);
                break;
        }
    }
    
    /**
     * listTopData stays null until getTop5 succeeds. selectTopId is the header id that loadData
     * requests, and it is 0 until a tab with a matching header is selected.
     */
    private List<SHJBean> listTopData;
    private int selectTopId;

    @Override
    protected int getCellLayout() {
        return R.layout.item_shj;
    }

    @Override
    protected void loadData() {
        // selectTopId chooses the header and currentPage chooses the page. The reply goes through
        // myCallback, which is shared with the other list screens.
        ApiClient.getApi().getHomeSHJList(selectTopId,currentPage).enqueue(myCallback);
    }

    @Override
    protected void setCellData(BaseViewHolder helper, SHJBean bean) {
        // The top image uses jx_pic from the row's top bean, and a click on topImg is routed by
        // onItemChildClick.
        SHJBean.TopBean topBean = bean.getTop();
        ImageLoader.loadUrl((ImageView) helper.getView(R.id.image),topBean.getJx_pic());
        helper.addOnClickListener(R.id.topImg)
                .addOnClickListener(R.id.block1)
                .addOnClickListener(R.id.block2)
                .addOnClickListener(R.id.block3)
                .addOnClickListener(R.id.block4);
        
        List<SHJBean.BottomBean> bottom = bean.getBottom();
        // Every block starts hidden, as a recycled row may show the previous item's; setGone with
        // true then shows the blocks that have an entry, and at most four entries are used.
        helper.setGone(R.id.block1, false).setGone(R.id.block2, false).setGone(R.id.block3, false).setGone(R.id.block4, false);
        // When the bottom list is null, all four blocks stay hidden.
        if (bottom == null) return;
        // Entry i fills block i+1 with a bordered image, a title and a price prefixed with "￥".
        // Entries after the fourth are ignored.
        for (int i = 0; i < bottom.size(); i++) {
            SHJBean.BottomBean bottomBean = bottom.get(i);
            if (i == 0) {
                ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.image1),bottomBean.getKb_pic(),6);
                helper.setGone(R.id.block1,true)
                        .setText(R.id.title1,bottomBean.getTitle())
                        .setText(R.id.price1,"￥" + bottomBean.getSale_price());
            }else if (i == 1) {
                ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.image2),bottomBean.getKb_pic(),6);
                helper.setGone(R.id.block2,true)
                        .setText(R.id.title2,bottomBean.getTitle())
                        .setText(R.id.price2,"￥" + bottomBean.getSale_price());
            }else if (i == 2) {
                ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.image3),bottomBean.getKb_pic(),6);
                helper.setGone(R.id.block3,true)
                        .setText(R.id.title3,bottomBean.getTitle())
                        .setText(R.id.price3,"￥" + bottomBean.getSale_price());
            }else if (i == 3) {
                ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.image4),bottomBean.getKb_pic(),6);
                helper.setGone(R.id.block4,true)
                        .setText(R.id.title4,bottomBean.getTitle())
                        .setText(R.id.price4,"￥" + bottomBean.getSale_price());
            }
        }
    }

    /**
     * Block n opens bottom entry n-1, the same mapping setCellData uses, so block3 opens entry 2.
     * The flag passed to DetailNormalActivity.start is true when that entry's fkfs equals 2.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // Any exception here is caught and the click does nothing. This includes a bottom list
        // shorter than the clicked block.
        try {
            SHJBean bean = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.topImg:
                    DetailNormalActivity.start(mContext,bean.getTop().getId(),bean.getTop().getFkfs() == 2);
                    break;
                case R.id.block1:
                    DetailNormalActivity.start(mContext,bean.getBottom().get(0).getId(),bean.getBottom().get(0).getFkfs() == 2);
                    break;
                case R.id.block2:
                    DetailNormalActivity.start(mContext,bean.getBottom().get(1).getId(),bean.getBottom().get(1).getFkfs() == 2);
                    break;
                case R.id.block3:
                    DetailNormalActivity.start(mContext,bean.getBottom().get(2).getId(),bean.getBottom().get(2).getFkfs() == 2);
                    break;
                case R.id.block4:
                    DetailNormalActivity.start(mContext,bean.getBottom().get(3).getId(),bean.getBottom().get(3).getFkfs() == 2);
                    break;

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void success(List<SHJBean> data, String msg) {
        finishLoading(data);
    }

    /**
     * The single menu item becomes an icon-only share button because its title is cleared and the
     * share icon is set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu, menu);
        MenuItem item = menu.findItem(R.id.text);
        item.setTitle("");
        item.setIcon(ContextCompat.getDrawable(mContext,R.mipmap.icon_share));
        return true;
    }

    /**
     * Any menu item click opens the share popup anchored on the parent view.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        new PopShare(this, "https://shop.example/homeStyle",
                "云栖小筑生活精选","【云栖小筑】 爱生活，更懂生活，做一个生活家！").show(findViewById(R.id.parent));
        return false;
    }

    /**
     * Tab highlighting changes before listTopData is checked, so a click before the headers arrive
     * only highlights the tab. Position n reads index n-1. A tab with no matching header throws,
     * and the catch absorbs it after the highlight has already moved, so no list is loaded.
     */
    public void select(int position) {
        try {
            mTab1.setSelected(position == 1);
            mTab2.setSelected(position == 2);
            mTab3.setSelected(position == 3);
            mTab4.setSelected(position == 4);
            mTab5.setSelected(position == 5);
            if (listTopData == null) return;
            selectTopId = listTopData.get(position - 1).getId();
            autoGetData();
        } catch (Exception e) {
        }
    }
}
