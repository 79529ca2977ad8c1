/*
 * Shows one checkbox per required agreement and records each checkbox's state by agreement id.
 * Rows are inflated from the layout passed in, which must contain cbAgreement; decorateView sets
 * the text, starts the box from the matching AgreementStatus and keeps agreementsStatus updated as
 * the user toggles it. Callers read the outcome through getAgreementsStatus.
 */
package net.velravan.fun_app.ui.fragment.profile.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.user.AgreementStatus;
import net.velravan.fun_app.model.user.RequiredAgreement;

public class RequiredAgreementsAdapter extends BaseAdapter {

	private final List<RequiredAgreement> agreements;
	private final List<AgreementStatus> agreementStatusList;
	private final LayoutInflater inflater;
	/**
	 * Id-to-checked map filled as rows are bound; an agreement whose row has never been bound has
	 * no entry.
	 */
	private final Map<String, Boolean> agreementsStatus = new HashMap<>();
	private final int itemRes;

	public RequiredAgreementsAdapter(Context context, List<RequiredAgreement> agreements,
	                                 List<AgreementStatus> agreementStatusList, int itemRes) {
		this.agreements = agreements;
		this.agreementStatusList = agreementStatusList;
		this.inflater = LayoutInflater.from(context);
		this.itemRes = itemRes;
	}

	@Override
	public int getCount() {
		return agreements.size();
	}

	@Override
	public RequiredAgreement getItem(int i) {
		return agreements.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(itemRes, viewGroup, false);
		}
		decorateView(view, getItem(i));
		return view;
	}

	private void decorateView(View view, final RequiredAgreement item) {
		CheckBox subscription = ButterKnife.findById(view, R.id.cbAgreement);
		subscription.setText(item.getDescription());
		agreementsStatus.put(item.getId(), subscription.isChecked());
		// The listener is attached before setChecked so that restoring the saved state also
		// updates the map: a fresh unchecked box whose status says checked first stores false,
		// then setChecked(true) fires this listener and stores true; when the state does not
		// change no callback fires, but the earlier put already holds the right value.
		subscription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				agreementsStatus.put(item.getId(), isChecked);
			}
		});
		subscription.setChecked(isChecked(item.getId()));
	}

	/**
	 * Linear search of the saved statuses; an id with no status starts unchecked.
	 */
	private boolean isChecked(String id) {
		for (AgreementStatus status : agreementStatusList) {
			if (status.getId().equals(id)) {
				return status.isChecked();
			}
		}
		return false;
	}

	/**
	 * Returns the adapter's own map, not a copy, so it reflects later toggles.
	 */
	public Map<String, Boolean> getAgreementsStatus() {
		return agreementsStatus;
	}
}
