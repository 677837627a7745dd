/*
 * Holds one remark as a name and content, plus a label flag.
 */
package com.welvoza.reserve.order_pager.entity;

public class RemarkItemEntity {
    public String name;
    public String content;
    public boolean label;

    /**
     * The single-argument form uses the content as the name too; for example, "no spice" gives
     * name and content both "no spice".
     */
    public RemarkItemEntity(String content) {
        this.name = content;
        this.content = content;
    }

    /**
     * Neither constructor sets label, so it stays false until assigned.
     */
    public RemarkItemEntity(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
