package com.velrivex.android.ui.send;

import com.velrivex.android.ui.permissions.ContactPermissionFragment;
import com.velrivex.android.ui.request.RequestQrCodeFragment;
import com.velrivex.android.ui.request.RequestSuccessFragment;
import com.velrivex.android.ui.widget.CurrencyButton;

public interface SendComponent2 {

    void inject(ContactPermissionFragment fragment);

    void inject(RequestQrCodeFragment fragment);

    void inject(RequestSuccessFragment fragment);

    void inject(ExceedsBalanceDialog dialog);

    void inject(SendActivity sendActivity);

    void inject(SendConfirmFragment fragment);

    void inject(SendFragment fragment);

    void inject(SendSuccessFragment fragment);

    void inject(SendMfaFragment fragment);

    void inject(CurrencyButton widget);
}
