/*
 * Starts a company search by phone, optionally tagged with a from value.
 */
package com.welvoza.reserve.login_pager.interactor;

public interface SearchCompanyInputPort {
    void toSearchCompany(String phone);
    void toSearchCompany(String phone, String from);
}
