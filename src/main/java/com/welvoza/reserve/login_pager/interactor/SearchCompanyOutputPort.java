/*
 * Company search callbacks; the overloads that take from get back the value passed to the
 * two-argument search.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.dto.CompanyVoDto;

public interface SearchCompanyOutputPort {
    void startRequestSearchCompany();
    void searchCompanyFailed();
    void searchCompanySuccess(CompanyVoDto company);
    void searchCompanyFailed(String from);
    void searchCompanySuccess(CompanyVoDto company, String from);
}
