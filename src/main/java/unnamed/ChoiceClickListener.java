/*
 * Records the first value of a choice into the shared answers array and advances the owner's
 * dialog to the next step.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public final class ChoiceClickListener implements View.OnClickListener
{
	public final OptionDialog owner;
	public final String[] choices;
	public final int index;
	public final String[] values;
	public final Context context;
	public final Button firstButton;
	public final Button secondButton;

	public ChoiceClickListener(final OptionDialog owner,
			final String[] choices,
			final int index,
			final String[] values,
			final Context context,
			final Button firstButton,
			final Button secondButton)
	{
		this.owner=owner;
		this.choices=choices;
		this.index=index;
		this.values=values;
		this.context=context;
		this.firstButton=firstButton;
		this.secondButton=secondButton;
	}

	@Override
	public final void onClick(final View v)
	{
		// Only values[0] is used; because choices is shared with showStep, the answer stays
		// visible to later steps, and index must lie within choices.
		choices[index]=values[0];
		owner.showStep(context, firstButton, secondButton, choices, index+1);
	}
}
