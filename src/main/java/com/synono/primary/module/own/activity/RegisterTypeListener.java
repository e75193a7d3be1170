/*
 * Switches the registration form between account mode and phone mode. It sets registerType to 0 or
 * 1 and shows only the matching input row. RegisterSubmitClickListener reads registerType to
 * choose which fields to check, so the two must stay in step. Any other checked id leaves
 * everything unchanged.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.synono.primary.R;

class RegisterTypeListener implements OnCheckedChangeListener {

	final O04_UserRegisterActivity activity;

	RegisterTypeListener(O04_UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == R.id.rb_register_type_normal) {
			activity.registerType = 0;

			activity.findViewById(R.id.rl_register_userName).setVisibility(
					View.VISIBLE);
			activity.findViewById(R.id.rl_register_phoneNum).setVisibility(
					View.GONE);
		} else if (checkedId == R.id.rb_register_type_phone) {

			activity.registerType = 1;

			activity.findViewById(R.id.rl_register_userName).setVisibility(
					View.GONE);
			activity.findViewById(R.id.rl_register_phoneNum).setVisibility(
					View.VISIBLE);
		}
	}

}
