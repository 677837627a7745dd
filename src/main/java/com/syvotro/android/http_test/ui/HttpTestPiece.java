/*
 * Builds a repeated HTTP test from a server address, an API path, a request count and a method,
 * then pushes a result screen with those values. The address, path and count are kept only in
 * their value TextViews. Input pieces, delete icons and reset all write those labels, and confirm
 * reads them back. The method is kept both in its label and in the requestType field, and the
 * option dialog and reset update the two together. Constructor arguments prefill the address and
 * path. Otherwise the shared HTTP tool's base URL and a fixed default path are shown. The history
 * link opens the stored test records.
 */
package com.syvotro.android.http_test.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultDataCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.option_dialog.OptionCallback;
import com.syvotro.android.option_dialog.OptionDialogUseCase;
import com.syvotro.android.option_dialog.OptionItem;
import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.R;
import com.melvenex.canteen.proxy_setting.ui.InPutPiece;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.List;

public class HttpTestPiece extends GuiPiece {
    private ConstraintLayout clHttpTestPieceServer;  //测试地址
    private TextView tvHttpTestPieceServerTitle;
    private TextView tvHttpTestPieceServerValue;
    private ImageView ivHttpTestPieceServerDelete;
    private ImageView ivHttpTestPieceServerIcon;
    private TextView tvHttpTestPieceLabel;
    private TextView tvHttpTestPieceHistory;
    private ConstraintLayout clHttpTestPieceApi;  //测试api
    private TextView tvHttpTestPieceApiTitle;
    private TextView tvHttpTestPieceApiValue;
    private ImageView ivHttpTestPieceApiDelete;
    private ImageView ivHttpTestPieceApiIcon;
    private ConstraintLayout clHttpTestPieceCount; //请求次数
    private TextView tvHttpTestPieceCountTitle;
    private TextView tvHttpTestPieceCountValue;
    private ImageView ivHttpTestPieceCountDelete;
    private ImageView ivHttpTestPieceCountIcon;
    private ConstraintLayout clHttpTestPieceRequestType;  //请求类型
    private TextView tvHttpTestPieceRequestTypeTitle;
    private TextView tvHttpTestPieceRequestTypeValue;
    private ImageView ivHttpTestPieceRequestTypetIcon;
    private TextView tvHttpTestPiecePieceCancle;
    private TextView tvHttpTestPiecePieceReset;
    private TextView tvHttpTestPiecePieceConfirm;
    /**
     * serve and api only seed the labels in initData; confirm reads the labels, not these fields.
     */
    private String serve;
    private String api;
    /**
     * The GET default matches the "GET" label that initData and reset write, so field and label
     * start in step.
     */
    private HttpMethod requestType = HttpMethod.GET;
    private OptionDialogUseCase optionDialogUseCase;
    private static final int NORMAL_COUNT = 100;




    /**
     * Leaves serve and api null, so initData falls back to the base URL and the default path.
     */
    public HttpTestPiece() {

    }

    public HttpTestPiece(String serve, String api) {
        this.serve = serve;
        this.api = api;
    }

    @Override
    public int layout() {
        return R.layout.http_test_piece;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvHttpTestPieceLabel = (TextView) findViewById(R.id.tv_http_test_piece_label);
        tvHttpTestPieceHistory = (TextView) findViewById(R.id.tv_http_test_result_piece_history);
        //========= 测试地址 ===========
        clHttpTestPieceServer = (ConstraintLayout) findViewById(R.id.cl_http_test_piece_server);
        tvHttpTestPieceServerTitle = (TextView) findViewById(R.id.tv_http_test_piece_server_title);
        tvHttpTestPieceServerValue = (TextView) findViewById(R.id.tv_http_test_piece_server_value);
        ivHttpTestPieceServerDelete = (ImageView) findViewById(R.id.iv_http_test_piece_server_delete);
        ivHttpTestPieceServerIcon = (ImageView) findViewById(R.id.iv_http_test_piece_server_icon);
        //========= 测试api ===========
        clHttpTestPieceApi = (ConstraintLayout) findViewById(R.id.cl_http_test_piece_api);
        tvHttpTestPieceApiTitle = (TextView) findViewById(R.id.tv_http_test_piece_api_title);
        tvHttpTestPieceApiValue = (TextView) findViewById(R.id.tv_http_test_piece_api_value);
        ivHttpTestPieceApiDelete = (ImageView) findViewById(R.id.iv_http_test_piece_api_delete);
        ivHttpTestPieceApiIcon = (ImageView) findViewById(R.id.iv_http_test_piece_api_icon);
        //========= 请求次数 ===========
        clHttpTestPieceCount = (ConstraintLayout) findViewById(R.id.cl_http_test_piece_count);
        tvHttpTestPieceCountTitle = (TextView) findViewById(R.id.tv_http_test_piece_count_title);
        tvHttpTestPieceCountValue = (TextView) findViewById(R.id.tv_http_test_piece_count_value);
        ivHttpTestPieceCountDelete = (ImageView) findViewById(R.id.iv_http_test_piece_count_delete);
        ivHttpTestPieceCountIcon = (ImageView) findViewById(R.id.iv_http_test_piece_count_icon);
        //========= 请求类型 ===========
        clHttpTestPieceRequestType = (ConstraintLayout) findViewById(R.id.cl_http_test_piece_request_type);
        tvHttpTestPieceRequestTypeTitle = (TextView) findViewById(R.id.tv_http_test_piece_request_type_title);
        tvHttpTestPieceRequestTypeValue = (TextView) findViewById(R.id.tv_http_test_piece_request_type_value);
        ivHttpTestPieceRequestTypetIcon = (ImageView) findViewById(R.id.iv_http_test_piece_request_typet_icon);
        //========= 操作按钮 ===========
        tvHttpTestPiecePieceCancle = (TextView) findViewById(R.id.tv_http_test_piece_piece_cancle);
        tvHttpTestPiecePieceReset = (TextView) findViewById(R.id.tv_http_test_piece_piece_reset);
        tvHttpTestPiecePieceConfirm = (TextView) findViewById(R.id.tv_http_test_piece_piece_confirm);
    }

    private void initData() {
        optionDialogUseCase = new OptionDialogUseCase();
        // A non-empty constructor address wins. Otherwise the base URL of the shared HTTP tool is
        // shown. With no tool set, the label keeps whatever text the layout gives it.
        if (serve != null && serve.length() > 0) {
            tvHttpTestPieceServerValue.setText(serve);
        } else {
            if (HttpTools.getInstance().getHttpTool() != null) {
                tvHttpTestPieceServerValue.setText("" + HttpTools.getInstance().getHttpTool().getBaseUrl());
            }
        }
        // Empty or null api falls back to the fixed default path.
        if (api != null && api.length() > 0 ) {
            tvHttpTestPieceApiValue.setText(api);
        }else {
            tvHttpTestPieceApiValue.setText("/news/test");
        }
        // The count default is written as text, the same "100" that the count delete icon and
        // reset restore.
        tvHttpTestPieceCountValue.setText("100");
        tvHttpTestPieceRequestTypeValue.setText("GET");

    }

    private void initListener() {
//        ========= 测试地址 ===========
        ivHttpTestPieceServerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the address makes confirm stop with a prompt until a new address is
                // entered.
                tvHttpTestPieceServerValue.setText("");
            }
        });
        tvHttpTestPieceHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is pushed on top, so this screen and its entered values stay underneath.
                add(new HttpTestHistoryPiece());
            }
        });
        ivHttpTestPieceServerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 tells showEditPiece's callback to write the server label. The last
                // argument is the input type passed to InPutPiece: 1 for address and path, 2 for
                // the count.
                showEditPiece(0,"请输入测试地址",
                        tvHttpTestPieceServerValue.getText().toString(),1);
            }
        });
//        ========= 测试接口 ===========
        ivHttpTestPieceApiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvHttpTestPieceApiValue.setText("");
            }
        });
        ivHttpTestPieceApiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditPiece(1,"请输入测试接口",
                        tvHttpTestPieceApiValue.getText().toString(),1);
            }
        });
//        ========= 请求次数 ===========
        ivHttpTestPieceCountDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the address and path delete icons, this one restores the default count
                // rather than leaving the label empty.
                tvHttpTestPieceCountValue.setText("100");
            }
        });
        ivHttpTestPieceCountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditPiece(2,"请输入请求次数",
                        tvHttpTestPieceCountValue.getText().toString(),2);
            }
        });
        ivHttpTestPieceRequestTypetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionDialogUseCase != null) {
                    // The items are built in the order POST, GET, HEAD, PUT, DELETE, which must
                    // match positions 0 to 4 in the switch below. Reordering either one alone maps
                    // a picked name to the wrong method.
                    List<OptionItem> items = new ArrayList<>();
                    String type = tvHttpTestPieceRequestTypeValue.getText().toString();
                    // With an empty label no options are offered; the label is normally set by
                    // initData, reset or a previous pick.
                    if (!TextUtils.isEmpty(type)) {
                        // Each item is preselected when its name equals the current label. For
                        // example, a label of "PUT" marks the fourth item.
                        items.add(new OptionItem("POST", type.equals("POST")));
                        items.add(new OptionItem("GET", type.equals("GET")));
                        items.add(new OptionItem("HEAD", type.equals("HEAD")));
                        items.add(new OptionItem("PUT", type.equals("PUT")));
                        items.add(new OptionItem("DELETE", type.equals("DELETE")));
                    }

                    optionDialogUseCase.start("请选择HTTP请求类型", items, new OptionCallback() {
                        @Override
                        public void onConfirmOption(OptionItem option, int position) {
                            if (option != null) {
                                // The label is taken from the option's name while requestType
                                // comes from its position. Both come from the same list, so they
                                // agree.
                                tvHttpTestPieceRequestTypeValue.setText(""+option.getName());
                            }
                            // A position outside 0 to 4 updates nothing here, leaving requestType
                            // at its previous value.
                            switch (position){
                                case 0 :
                                    requestType = HttpMethod.POST;
                                    break;
                                case 1 :
                                    requestType = HttpMethod.GET;
                                    break;
                                case 2 :
                                    requestType = HttpMethod.HEAD;
                                    break;
                                case 3 :
                                    requestType = HttpMethod.PUT;
                                    break;
                                case 4 :
                                    requestType = HttpMethod.DELETE;
                                    break;
                            }
                        }
                    });
                }
            }
        });
        tvHttpTestPiecePieceCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(Result.CANCEL);
            }
        });
        tvHttpTestPiecePieceReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset empties the address and path instead of restoring the constructor or
                // base-URL values, and puts the count and method back to 100 and GET. The method
                // is reset in both its label and the field.
                tvHttpTestPieceServerValue.setText("");
                tvHttpTestPieceApiValue.setText("");
                tvHttpTestPieceCountValue.setText("100");
                tvHttpTestPieceRequestTypeValue.setText("GET");
                requestType = HttpMethod.GET;
            }
        });
        tvHttpTestPiecePieceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: address, path, count present, count numeric. The first
                // failure shows a long toast and returns without opening the result screen.
                try {
                    String serve = tvHttpTestPieceServerValue.getText().toString();
                    String api = tvHttpTestPieceApiValue.getText().toString();
                    String count = tvHttpTestPieceCountValue.getText().toString();
                    if (TextUtils.isEmpty(serve)) {
                        Toast.makeText(getContext(),"请填写测试地址",Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(api)) {
                        Toast.makeText(getContext(),"请填写测试接口",Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(count)) {
                        Toast.makeText(getContext(),"请填写请求次数",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only digit characters pass, so "-5" or "1.5" are rejected. A digit string
                    // too large for an int, such as "99999999999", passes here, but parseInt then
                    // throws; the catch below only prints it and no screen opens.
                    if (!isNumeric(count)) {
                        Toast.makeText(getContext(),"请求次数不为整数",Toast.LENGTH_LONG).show();
                        return;
                    }
                    add(new HttpTestResultPiece(requestType,serve + api,Integer.parseInt(count)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Opens an input piece with a title and the label's current text. On success it writes a
     * non-empty result to the label chosen by position: 0 address, 1 path, 2 count. An empty
     * result, failure, delete or cancel leaves every label unchanged.
     */
    private void showEditPiece(final int position , String title, String value, int type){
        add(new InPutPiece(title, value, type),new ResultDataCallback<String>() {
            @Override
            public void onSucceed(String result) {
                try {
                if (!TextUtils.isEmpty(result)){
                    switch (position){
                        case 0:
                            tvHttpTestPieceServerValue.setText(result);
                            break;
                        case 1:
                            tvHttpTestPieceApiValue.setText(result);
                            break;
                        case 2:
                            // A count that is not all digits is dropped without a message, so the
                            // old count stays.
                            if(isNumeric(result)){
                                tvHttpTestPieceCountValue.setText(result);
                            }
                            break;
                    }

                }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailed(Object error) {
            }
            @Override
            public void onDeleted(String deleted) {

            }
            @Override
            public void onCanceled() {

            }
        });
    }

    /**
     * Returns true only when every character is a digit. The loop never runs for an empty string,
     * so that also returns true; both callers rule out empty text before calling.
     */
    private boolean  isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
