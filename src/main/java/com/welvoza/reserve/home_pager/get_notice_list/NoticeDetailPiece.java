/*
 * Shows the detail screen for one notice under a fixed heading, filling the title, timestamp and
 * body text views from the NoticeDto given at construction. Values are written once in
 * onCreateView, so later edits to that object are not shown.
 */
package com.welvoza.reserve.home_pager.get_notice_list;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.get_notice_list.dto.NoticeDto;
import com.welvoza.reserve.view.base.BackBaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticeDetailPiece extends BackBaseView {
    private NoticeDto noticeDto;

    private TextView title;
    private TextView datetime;
    private TextView content;

    public NoticeDetailPiece(NoticeDto noticeDto) {
        this.noticeDto = noticeDto;
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        setTitleName("公告");

        title = (TextView) findViewById(R.id.tv_notice_detail_title);
        datetime = (TextView) findViewById(R.id.tv_notice_detail_datetime);
        content = (TextView) findViewById(R.id.tv_notice_detail_content);

        title.setText(noticeDto.noticeName);

        // createTime is read as epoch milliseconds and formatted in the device's default time
        // zone; for example, 0 becomes 1970-01-01 00:00:00 when that zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        datetime.setText(sdf.format(new Date(noticeDto.createTime)));

        content.setText(noticeDto.noticeContent);
    }

    @Override
    public int layout() {
        return R.layout.notice_detail_piece;
    }
}
