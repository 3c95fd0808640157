package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

/**
 * After each text change, clicks the optional button and shows the owner's
 * info button when the owner is expanded.
 */
public final class SearchTextWatcher implements TextWatcher {
  public final RateInputView owner;
  public final Button button;

  public SearchTextWatcher(RateInputView owner) {
    this.owner = owner;
    // This constructor always leaves button null, so afterTextChanged never clicks it.
    this.button = null;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public final void afterTextChanged(Editable s) {
    if (button != null) {
      button.performClick();
    }
    // This watcher only ever shows the info button and never hides it.
    if (owner.expanded) {
      owner.infoButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
}
