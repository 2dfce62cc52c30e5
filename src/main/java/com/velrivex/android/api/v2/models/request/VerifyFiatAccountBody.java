/*
 * Request body that sends two deposit amounts in cents, nested under fiatAccount as
 * depositsInCents.
 */
package com.velrivex.android.api.v2.models.request;

import java.util.ArrayList;
import java.util.List;

public class VerifyFiatAccountBody {
    public final FiatAccount fiatAccount;

    public VerifyFiatAccountBody(int firstDepositInCents, int secondDepositInCents) {
        // Capacity 2 fits the two amounts, and insertion order keeps the first deposit at index 0,
        // so 12 and 34 serialize as [12,34].
        List<Integer> depositsInCents = new ArrayList<Integer>(2);
        depositsInCents.add(firstDepositInCents);
        depositsInCents.add(secondDepositInCents);

        fiatAccount = new FiatAccount(depositsInCents);
    }

    static class FiatAccount {
        public final List<Integer> depositsInCents;

        public FiatAccount(List<Integer> depositsInCents) {
            this.depositsInCents = depositsInCents;
        }
    }
}
