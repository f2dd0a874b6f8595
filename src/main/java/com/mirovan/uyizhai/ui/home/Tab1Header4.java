/*
 * Displays a header of four picture slots and sends taps on them to other screens. The constructor
 * inflates header_tab4 into this layout and binds its views. setData loads each Goods picture into
 * the slot named by its position_id and keeps the list. bindClick is wired through the view
 * binding and reads that stored list again on each tap, so slots 2 to 4 do nothing until setData
 * has run with a non-null list, while slot 1 always opens JPJJActivity.
 */
package com.mirovan.uyizhai.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.main.PagerActivity;

import java.util.List;

public class Tab1Header4 extends RelativeLayout {

    Context mContext;
    @BindView(R.id.titleSuper)
    TextView mTitleSuper;
    @BindView(R.id.supperImg1)
    ImageView mSupperImg1;
    @BindView(R.id.supperImg2)
    ImageView mSupperImg2;
    @BindView(R.id.supperImg3)
    ImageView mSupperImg3;
    @BindView(R.id.supperImg4)
    ImageView mSupperImg4;
    @BindView(R.id.titleSpecial)
    TextView mTitleSpecial;
    @BindView(R.id.layout_super)
    LinearLayout mLayoutSuper;

    /**
     * Last non-null list passed to setData; each tap handler searches it for the first item whose
     * position_id matches the tapped slot.
     */
    private List<Goods> fourMode;

    public Tab1Header4(Context context) {
        this(context, null);
    }

    public Tab1Header4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tab1Header4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Inflation must come before binding, because bind looks the annotated views up among the
        // inflated children; setBold runs after bind so that both title fields are already set.
        LayoutInflater.from(context).inflate(R.layout.header_tab4, this);
        ButterKnife.bind(this);
        CommonUtils.setBold(mTitleSuper,mTitleSpecial);
    }

    /**
     * Null input returns at once and leaves the previous list and pictures in place. Items whose
     * position_id is outside 1 to 4 are skipped, and a later item with a repeated position_id
     * loads into the same slot again.
     */
    public void setData(List<Goods> fourMode) {
        if (fourMode == null) {
            return;
        }
        this.fourMode = fourMode;
        for (Goods mode : fourMode) {
            if (mode.getPosition_id()==1) {
                ImageLoader.loadUrlBorder(mSupperImg1, mode.getPic(), 6);
            }else if (mode.getPosition_id()==2){
                ImageLoader.loadUrlBorder(mSupperImg2, mode.getPic(), 6);
            }else if (mode.getPosition_id()==3){
                ImageLoader.loadUrlBorder(mSupperImg3, mode.getPic(), 6);
            }else if (mode.getPosition_id()==4){
                ImageLoader.loadUrlBorder(mSupperImg4, mode.getPic(), 6);
            }
        }
    }

    /**
     * Cases 2 to 4 read the stored list; before setData that list is null, the for loop throws,
     * and the catch turns the tap into a no-op.
     */
    @OnClick({R.id.supperImg1, R.id.supperImg2, R.id.supperImg3, R.id.supperImg4})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.supperImg1:
                Intent intent = new Intent(mContext, JPJJActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.supperImg2:
                try {
                    String page_src="";
                    for (Goods fourMode : fourMode) {
                        if (fourMode.getPosition_id()==2){
                            page_src = fourMode.getPage_src();
                            break;
                        }
                    }
                    // Zero means not found: the detail screen opens only when both values parse to
                    // non-zero numbers.
                    int id=0,fkfs=0;
                    if (!TextUtils.isEmpty(page_src)){
                        // Takes the text after the first '?', or the whole string when there is
                        // none, since indexOf then returns -1 and the start index becomes 0.
                        // Example: "a?id=12&fkfs=2" gives "id=12&fkfs=2", which splits into
                        // "id=12" and "fkfs=2", so id is 12, fkfs is 2, and start gets true
                        // because fkfs == 2.
                        String replace = page_src.substring(page_src.indexOf("?") + 1, page_src.length());
                        String[] split = replace.split("&");
                        // Each of the first two parts is checked for "id=" before "fkfs=". With
                        // fewer than two parts, split[1] throws and the catch drops the tap; a
                        // non-numeric value makes parseInt throw in the same way.
                        if (split[0].contains("id=")) {
                            id=Integer.parseInt(split[0].replace("id=",""));
                        }else if (split[0].contains("fkfs=")){
                            fkfs=Integer.parseInt(split[0].replace("fkfs=",""));
                        }
                        if (split[1].contains("id=")) {
                            id=Integer.parseInt(split[1].replace("id=",""));
                        }else if (split[1].contains("fkfs=")){
                            fkfs=Integer.parseInt(split[1].replace("fkfs=",""));
                        }
                        if (id != 0 && fkfs != 0) {
                            DetailNormalActivity.start(mContext, id, fkfs == 2);
                        }

                    }
                }catch (Exception e){
                    // malformed or missing link: ignore the click
                }
                break;
            case R.id.supperImg3:
                try {
                    int aid = 0;
                    for (Goods fourMode : fourMode) {
                        if (fourMode.getPosition_id()==3){
                            // Slot 3 uses the item's aid directly instead of parsing a link; 0,
                            // the default when no item has position_id 3, skips the launch.
                            aid = fourMode.getAid();
                            break;
                        }
                    }
                    if (aid != 0) {
                        PagerActivity.start(mContext,aid);
                    }
                }catch (Exception e){
                    // no data yet: ignore the click
                }
                break;
            case R.id.supperImg4:
                try {
                    String page_src="";
                    for (Goods fourMode : fourMode) {
                        if (fourMode.getPosition_id()==4){
                            page_src = fourMode.getPage_src();
                            break;
                        }
                    }
                    int aid=0;
                    if (!TextUtils.isEmpty(page_src)){
                        // Uses the same '?' and '&' split as slot 2, but only one number is
                        // wanted. If the first part holds "id=", the second part is never read, so
                        // "p?id=7" opens PagerActivity with 7, while "p?x=1" throws on split[1]
                        // and the tap is ignored.
                        String replace = page_src.substring(page_src.indexOf("?") + 1, page_src.length());
                        String[] split = replace.split("&");
                        if (split[0].contains("id=")) {
                            aid=Integer.parseInt(split[0].replace("id=",""));
                        }else if (split[1].contains("id=")) {
                            aid=Integer.parseInt(split[1].replace("id=",""));
                        }
                        if (aid != 0) {
                            PagerActivity.start(mContext,aid);
                        }

                    }
                }catch (Exception e){
                    // malformed or missing link: ignore the click
                }
                break;
        }
    }

}
