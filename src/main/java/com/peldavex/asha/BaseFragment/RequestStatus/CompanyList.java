package com.peldavex.asha.BaseFragment.RequestStatus;

/**
 * One company of the app/business/claim/list answer, as the claim-status screens read it: the
 * fields of RequestCompany (name, image, address, invite status).
 */
public class CompanyList extends RequestCompany {
}
