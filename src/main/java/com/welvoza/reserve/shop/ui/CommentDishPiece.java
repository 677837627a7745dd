/*
 * Screen piece for rating one dish. The user picks thumbs up or down, which reveals a text box,
 * can toggle anonymity, then submits through a `CommentOrderUseCase`. That use case is built with
 * an HTTP gateway, network and UI executors, and a presenter that calls back into this piece as
 * `CommentOrderView`. Loading callbacks toggle the confirm button and a loading dialog in
 * `AppContext.box`. On success, the piece shows a result piece, tells the order-list input port to
 * refresh, and removes itself with `Result.OK`.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_comment.adapter_dish_comment.CommentDishViewModel;
import com.welvoza.reserve.order_comment.comment.gateway.HttpCommentOrderGateway;
import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderUseCase;
import com.welvoza.reserve.order_comment.comment.ui.CommentOrderPresenter;
import com.welvoza.reserve.order_comment.comment.ui.CommentOrderView;
import com.welvoza.reserve.order_comment.comment_result.CommentResultPiece;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.view.switches.SwitchController;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

public class CommentDishPiece extends GuiPiece implements CommentOrderView{
    public EditText dishEdittext;
    public RadioGroup thumbsRadioGroup;
    public TextView name;
    private Button cancel;
    private Button comment;

    private CommentOrderUseCase commentUseCase;
    private LoadingDialog loadingDialog;

    private ZysFoodVoListEntity entity;
    private String shopName;
    private String praiseType;

    private SwitchController switchController;

    /**
     * The entity supplies the food id, food name and shop id used in the submission; `shopName` is
     * passed through with it.
     */
    public CommentDishPiece(String shopName,ZysFoodVoListEntity entity){
        this.entity=entity;
        this.shopName=shopName;
    }
    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        loadingDialog = new LoadingDialog();
        // A fresh use case is built on each view creation, and its presenter holds this piece for
        // the loading, error and success callbacks.
        commentUseCase = new CommentOrderUseCase(new HttpCommentOrderGateway(), ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), new CommentOrderPresenter(this));

        name=(TextView)findViewById(R.id.piece_comment_dish_name);
        name.setText(entity.foodName);
        thumbsRadioGroup=(RadioGroup)findViewById(R.id.piece_comment_dish_radio_group);
        // The listener refers to `dishEdittext`, which is assigned further down; it only fires on
        // user input after `onCreateView` returns, so the field is set by then.
        thumbsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.piece_comment_dish_thumbs_down:
                        // `praiseType` is "2" for thumbs down and "1" for thumbs up, and it stays
                        // null until the user picks one, so confirming first sends a null rating.
                        praiseType="2";
                        break;
                    case R.id.piece_comment_dish_thumbs_up:
                        praiseType="1";
                        break;
                }
                // The text box appears only after a rating is chosen.
                dishEdittext.setVisibility(View.VISIBLE);

            }
        });
        dishEdittext=(EditText)findViewById(R.id.piece_comment_dish_edit_comment);
        //匿名评论
        View switchView= findViewById(R.id.piece_comment_dish_hide_switch);
        View switchButton=switchView.findViewById(R.id.item_switch_inside_button);
        // The controller's `isOn()` is read at confirm time and passed as the anonymity flag.
        switchController=new SwitchController(getContext(),switchView, switchButton);
        cancel=(Button)findViewById(R.id.piece_comment_dish_cancel);
        // Cancel removes the piece without a result value, unlike the success path.
        cancel.setOnClickListener(v-> CommentDishPiece.this.remove());
        comment=(Button)findViewById(R.id.piece_comment_dish_confirm);
        comment.setOnClickListener(v->{
            // The comment text is trimmed, so whitespace-only input is sent as an empty string.
            CommentDishViewModel commentDish=new CommentDishViewModel(1,String.valueOf(entity.foodId),entity.foodName );
            commentDish.praiseType=praiseType;
            commentDish.commentContent=dishEdittext.getText().toString().trim();
            commentUseCase.comment(
                    String.valueOf(entity.shopId),
                    shopName,switchController.isOn(),commentDish );
        });

    }

    @Override
    public int layout() {
        return R.layout.piece_comment_dish;
    }

    @Override
    public void showLoading(String msg) {
        // Disabling confirm while loading stops a second submit during a request in flight;
        // `hideLoading` re-enables it.
        comment.setEnabled(false);
        AppContext.box.add(loadingDialog);
    }

    @Override
    public void hideLoading() {
        comment.setEnabled(true);
        AppContext.box.remove(loadingDialog);
    }

    @Override
    public void showErrorMessage(String s) {
        Utils.showToast(s);
    }

    @Override
    public void commentSucceed() {
        AppContext.box.add(new CommentResultPiece("",""));
        // The order list is told to refresh before this piece removes itself.
        AppContext.orderListInputPort.notifySuccessList();
        remove(Result.OK);
    }
}
