/*
 * A quantity field with plus and minus images and an optional purchase cap. The plus and minus
 * clicks only notify the BtnClick callback; the view itself never changes the number on those
 * clicks, and setNum does. A text watcher enforces the cap stored by setTagText, where a cap of 0
 * means none, and greys out the plus image at the cap. setHasMaxNum turns that enforcement and the
 * cap label on or off.
 */
package com.mirovan.uyizhai.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirovan.uyizhai.R;

public class Pop_buynum extends RelativeLayout {
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.img_del)
    ImageView imagDel;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.tag)
    TextView mTag;

    BtnClick mBtnClick;
    Context mContext;
    private int maxCanBuyNum;
    /**
     * Enforcement is on by default, but until setTagText is called the cap stays 0 and nothing is
     * clamped.
     */
    private boolean hasMaxNum = true;

    public Pop_buynum(Context context) {
        this(context, null);
    }

    public Pop_buynum(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Pop_buynum(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_pop_numbuy, this);
        // Fills the @BindView fields, which the listeners below need, so this has to come after
        // the inflate and before them.
        ButterKnife.bind(this);

        imgAdd.setOnClickListener(v -> {
            if (mBtnClick != null) {
                mBtnClick.add();
            }
        });
        imagDel.setOnClickListener(v -> {
            if (mBtnClick != null) {
                mBtnClick.del();
            }
        });


        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With enforcement off, any number is accepted and the plus image is left as it
                // is.
                if (!hasMaxNum) {
                    return;
                }
                try {
                    // For example, with a cap of 5, "5" disables plus; "8" is rewritten to "5",
                    // which runs this watcher again into the first branch; and "3" enables plus
                    // again.
                    int text = Integer.parseInt(s.toString());

                    if (maxCanBuyNum != 0 && text == maxCanBuyNum) {
                        imgAdd.setEnabled(false);
                        imgAdd.setImageResource(R.mipmap.icon_num_add_gray);
                    } else if (maxCanBuyNum != 0 && text > maxCanBuyNum) {
                        num.setText("" + maxCanBuyNum);
                        // Puts the cursor after the rewritten digits.
                        num.setSelection(num.length());
                        imgAdd.setEnabled(false);
                        imgAdd.setImageResource(R.mipmap.icon_num_add_gray);
                    } else {
                        imgAdd.setEnabled(true);
                        imgAdd.setImageResource(R.mipmap.icon_num_add);
                    }

                } catch (Exception e) {
                    // Empty, non-numeric or out-of-int-range text becomes "1", and this setText
                    // runs the watcher again, which then parses 1.
                    num.setText("1");
                }
            }
        });

    }

    /**
     * Turning enforcement on checks the current text once against the cap; turning it off restores
     * the plus image.
     */
    public void setHasMaxNum(boolean hasMaxNum) {
        this.hasMaxNum = hasMaxNum;
        mTag.setVisibility(hasMaxNum ? VISIBLE : GONE);

        if (!hasMaxNum) {
            imgAdd.setEnabled(true);
            imgAdd.setImageResource(R.mipmap.icon_num_add);
        } else {
            // Text that cannot be parsed counts as 0, so nothing is clamped. A cap of 0 means no cap.
            int text = 0;
            try {
                text = Integer.parseInt(num.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (maxCanBuyNum != 0 && text > maxCanBuyNum) {
                num.setText("" + maxCanBuyNum);
                imgAdd.setEnabled(false);
                imgAdd.setImageResource(R.mipmap.icon_num_add_gray);

            }

        }
    }

    /**
     * Stores the cap and shows its label even when enforcement is off; the current text is not
     * checked until it next changes, and a cap of 12 gives the label 限购12件.
     */
    public void setTagText(int maxCNum){
        mTag.setVisibility(VISIBLE);
        maxCanBuyNum= maxCNum;
        mTag.setText("限购" +maxCNum + "件");
    }

    /**
     * Text that cannot be parsed reads as 0.
     */
    public int getNum() {
        int numCount = 0;
        try {
            numCount = Integer.parseInt(num.getText().toString());
        } catch (Exception e) {
        }
        return numCount;
    }

    public void setNum(int num) {
        // The field is null after the view binding has been unbound.
        if (this.num != null) {
            this.num.setText("" + num);
        }
    }

    public void setBtnClick(BtnClick btnClick) {
        this.mBtnClick = btnClick;
    }

    public interface BtnClick {
        void add();

        void del();
    }
}
