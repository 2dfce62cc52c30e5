/*
 * Common base for API responses that carry a status, a customer and fiat accounts, exposing each
 * through its interface accessor. `customer()` also copies the identity-verification status from
 * the response status onto the customer it returns.
 */
package com.velrivex.android.models;

import com.velrivex.android.api.StatusHolder;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.HasCustomer;
import com.velrivex.android.models.api.HasFiatAccounts;
import com.velrivex.android.models.api.Status;

import java.util.List;

public abstract class BaseResponse implements StatusHolder, HasCustomer, HasFiatAccounts {
    public Customer customer;
    public List<FiatAccount> fiatAccounts;
    public Status status;

    @Override
    public Status status(){
        return this.status;
    }

    @Override
    public Customer customer() {
        if(this.customer != null) {
            // Each call writes into the shared customer object. The status value wins only when
            // status, `customerState` and `idvStatus` are all non-null; otherwise the customer
            // keeps its own `idvStatus`.
            if (status != null && status.customerState != null
                    && status.customerState.idvStatus != null) {
                this.customer.idvStatus = status.customerState.idvStatus;
            }
            return this.customer;
        } else {
            return null;
        }
    }

    @Override
    public List<FiatAccount> fiatAccounts() {
        return fiatAccounts;
    }
}
