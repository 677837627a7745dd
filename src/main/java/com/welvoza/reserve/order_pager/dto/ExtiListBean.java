package com.welvoza.reserve.order_pager.dto;

/**
 * Empty class with no fields or methods; it carries no data.
 */
public class ExtiListBean {}
