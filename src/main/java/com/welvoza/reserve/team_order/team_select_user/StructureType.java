/*
 * Three kinds of user grouping structure, each carrying a Chinese display label that getContent
 * returns.
 */
package com.welvoza.reserve.team_order.team_select_user;

public enum StructureType {

    /**
     * 班组
     */
    Shift("班组"),
    /**
     * 用户分类
     */
    Classification("用户分类"),
    /**
     * 组织架构
     */
    Organization("组织架构 ");

    private String content;

    StructureType(String content) {
        this.content = content;
    }

    /**
     * Returns the label given to this constant's constructor.
     */
    public String getContent() {
        return content;
    }
}
