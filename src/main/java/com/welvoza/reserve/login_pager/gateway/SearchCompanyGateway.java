/*
 * Contract for looking up a company by supplier code.
 */
package com.welvoza.reserve.login_pager.gateway;

import com.welvoza.reserve.login_pager.dto.CompanyVoDto;

public interface SearchCompanyGateway {
    CompanyVoDto toSearchCompany(String supplierCode);
}
