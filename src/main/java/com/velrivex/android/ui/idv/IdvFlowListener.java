package com.velrivex.android.ui.idv;

import com.velrivex.android.models.IdvCountry;

/**
 * The photo ID verification flow, as its steps see it: {@link IdvActivity} implements it and each
 * step fragment reaches it through its context.
 */
public interface IdvFlowListener {

  /** Leaves an instructions step; the step is the fragment tag ("intro" or "selfie"). */
  void showStep(String step);

  void selectIdType(IdvCountry.AcceptedId acceptedId);

  void onPhotoTaken(IdvCameraFragment.PhotoSubject subject, byte[] data);

  /** Shows the toolbar again (after the full screen camera). */
  void onDone();

  /** Hides the toolbar for the full screen camera. */
  void hideToolbar();

  void closeIdv();

  void restartIdv();
}
