/*
 * Shows the confirmation after meal bookings are placed: the shop name, the eating time, the
 * moment of booking, and the chosen booking types in a two-column grid. Its two buttons close it
 * with different results, so the piece that opened it can tell them apart.
 */
package com.welvoza.reserve.dinner_offer.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.dinner_offer.adapter.offer_success.OfferSuccessAdapter;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

public class SuccessPiece extends GuiPiece {
    private Set<BookingTypeEntity> checkList;
    private RecyclerView recyclerView;
    private OfferSuccessAdapter adapter;
    /**
     * Formats the booking time shown on screen, which is read from the device clock when the piece
     * is shown, not from the server.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss", Locale.CHINA);
    private TextView eatTv;
    private TextView dinnerOfferTime;
    private String shopName;
    private String eatTime;
    private TextView shopNameTv;

    public SuccessPiece(Set<BookingTypeEntity> list, String shopName, String eatTime) {
        this.checkList = list;
        this.shopName = shopName;
        this.eatTime = eatTime;
    }

    @Override
    public void onShown() {
        super.onShown();
        shopNameTv = (TextView) findViewById(R.id.shop_name);
        eatTv = (TextView) findViewById(R.id.eat_time);
        dinnerOfferTime = (TextView) findViewById(R.id.dinner_offer_time);
        shopNameTv.setText(shopName);
        eatTv.setText("就餐时间 ：" + eatTime);
        dinnerOfferTime.setText("报餐时间 :" + simpleDateFormat.format(System.currentTimeMillis()));
        adapter = new OfferSuccessAdapter(checkList);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.go_on).setOnClickListener(view -> {
            // Result.DELETE marks the choice to carry on booking; the finish button closes with
            // the default result instead.
            remove(Result.DELETE);
        });
        findViewById(R.id.finish).setOnClickListener(view -> {
            remove();
        });
    }

    @Override
    public int layout() {
        return R.layout.success_piece;
    }
}
