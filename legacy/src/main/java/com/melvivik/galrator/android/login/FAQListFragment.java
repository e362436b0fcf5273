/*
 * Shows a list of FAQ entries during onboarding, fetched through a headless fragment that is
 * looked up by tag so that one fetch can outlive this fragment. onActivityCreated creates the
 * adapter and attaches to the headless fragment, or adds it if it is missing. onResume then either
 * shows progress for a fetch that is still running or decides whether to fetch. onGetFAQResponse
 * fills the adapter from a result, and setRequestInProgress keeps the activity's busy state and
 * the list and progress visibility in step. A tap opens the feedback screen, a video viewer or a
 * detail fragment, depending on the entry.
 */
package com.melvivik.galrator.android.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.OnBoardingEvents;
import com.melvivik.galrator.android.data.mo.FAQ;
import com.melvivik.galrator.android.onboarding.OnBoardingActivity;
import com.melvivik.galrator.android.onboarding.OnBoardingBaseFragment;
import com.melvivik.galrator.android.utilities.Deploymentutils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

public class FAQListFragment extends OnBoardingBaseFragment implements OnItemClickListener {

	/**
	 * Tag under which the headless fetch fragment is added, so that a recreated screen finds the
	 * same instance instead of adding another.
	 */
	public static final String FRAGMENT_TAG_HEADLESS_GET_FAQ = "headLessGetFAQFragment";
	
	private HeadLessGetFAQFragment headLessGetFAQFragment;
	
	private View faqListContainerView;
    private ListView faqListView;
    private ProgressBar faqProgressBar;
    private FAQListAdapter faqListAdapter;
    
    // Preference management
    private PreferenceManager preferenceManager;
    
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        ServiceCallAnalyticsUtil.setInteractionName("FAQList");
        
    	// Leave this here if the screen rotates.
        if (faqListAdapter == null) {
        	// A null adapter means this is a fresh instance of this fragment, so only then is the
        	// headless fragment found or created and pointed back at this fragment.
        	faqListAdapter = new FAQListAdapter(getActivity(), new ArrayList<FAQ>());
        	
			// Check to see whether the headless fragment for getting faqs is in existence, and create it if necessary.
    		FragmentManager fragmentManager = getFragmentManager();
    		headLessGetFAQFragment = (HeadLessGetFAQFragment)fragmentManager.findFragmentByTag(FRAGMENT_TAG_HEADLESS_GET_FAQ);  // Find the fragment that has been retained
            if (headLessGetFAQFragment == null) {
            	headLessGetFAQFragment = new HeadLessGetFAQFragment();
            	fragmentManager.beginTransaction().add(headLessGetFAQFragment, FRAGMENT_TAG_HEADLESS_GET_FAQ).commit();
            }
            headLessGetFAQFragment.setTargetFragment(this, -1); 
        }
        
        preferenceManager = new PreferenceManager(getActivity().getSharedPreferences("com.melvivik.galrator.android", Context.MODE_PRIVATE));
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        faqListContainerView = inflater.inflate(R.layout.frag_faq_list, container, false);
        faqListView = (ListView) faqListContainerView.findViewById(android.R.id.list);
        faqProgressBar = (ProgressBar) faqListContainerView.findViewById(R.id.faqProgressBar);
        faqListView.setOnItemClickListener(this);

        return faqListContainerView;
    }
	
	/**
	 * True hides the list and shows the spinner, and false does the reverse; in both cases the
	 * activity's busy state is set to the same value.
	 */
	protected void setRequestInProgress(boolean isInProgress) {
		((OnBoardingActivity) getActivity()).setRequestInProgress(isInProgress);
		
		if (isInProgress) {
			faqListView.setVisibility(View.GONE);
			faqProgressBar.setVisibility(View.VISIBLE);
		}
		else {
			faqProgressBar.setVisibility(View.GONE);
			faqListView.setVisibility(View.VISIBLE);
		}
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	// Clearing the target first keeps a late result from reaching this destroyed fragment, and
    	// the pending fetch is then cancelled, unless the activity is only being recreated.
    	headLessGetFAQFragment.setTargetFragment(null, -1);
		if (!getActivity().isChangingConfigurations()) {
			headLessGetFAQFragment.cancelGetFAQs();
		}
    }
    
	/**
	 * A null list is the failure case: the activity shows the message for errorCode and the list
	 * view comes back with whatever the adapter held. Otherwise the adapter is emptied, refilled
	 * with the new list and appType, and set on the list view again.
	 */
	public void onGetFAQResponse(int errorCode, List<FAQ> faqList, String appType) {
		if (faqList == null) {
			((OnBoardingActivity) getActivity()).displayMessageForErrorCode(errorCode, null);
			setRequestInProgress(false);
		}
		else {
			faqListAdapter.clear();
			faqListAdapter.addAll(faqList, appType);
			
			faqListView.setAdapter(faqListAdapter);

			setRequestInProgress(false);
		}
	}
	
	/**
	 * With no connectivity nothing is fetched and only the spinner is hidden. When the activity's
	 * refresh flag is set, the adapter is emptied and a fetch starts with the app type read from
	 * preferences. When the flag is clear, the current adapter contents are shown and the flag is
	 * set back to true, so only that one resume skips the fetch.
	 */
	private void refreshFAQs() {
		if (!((OnBoardingActivity) getActivity()).checkInternetConnectivity()) {
			setRequestInProgress(false);
		}
		else {
			if (((OnBoardingActivity) getActivity()).isRefreshFAQs()) {
				faqListAdapter.clear();
				
				setRequestInProgress(true);
				headLessGetFAQFragment.getFAQs(Deploymentutils.getAppType(preferenceManager));
			}
			else {
				faqListView.setAdapter(faqListAdapter);
				
				setRequestInProgress(false);
				((OnBoardingActivity) getActivity()).setRefreshFAQs(true);
			}
		}
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// A fetch still running in the headless fragment only gets its spinner back, rather than a
		// second getFAQs call.
		if (headLessGetFAQFragment.isRequestInProgress()) {
    		setRequestInProgress(true);
    	}
    	else {
    		refreshFAQs();
    	}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getActivity().getWindow().getDecorView().announceForAccessibility(getString(R.string.frequently_asked_questions));
		}
    }

    @Override
    public void onPause() {
    	super.onPause();
    	// Clears the activity's busy state while this screen is away; onResume sets it again if
    	// the headless fetch is still running.
    	setRequestInProgress(false);
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = null;
		// Email entries and entries flagged for feedback go to the feedback screen with this
		// fragment's arguments. Video entries open their content as a URI with ACTION_VIEW. All
		// others open FAQDetailFragment with title, content and type under the keys faqTitle,
		// faqContent and faqType.
		FAQ selectedFaq = faqListAdapter.getItem(position);
		Intent videoIntent = null;
		
		if ("video".equals(selectedFaq.getType())) {
			videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedFaq.getContent()));
		}
		
		//  Provide feedback - invoke email intent
		if (selectedFaq.isProvideFeedback() || "email".equals(selectedFaq.getType())) {			
			((OnBoardingActivity) getActivity()).activateFeedbackFragment(true, getArguments());
		}
		
		// Show the faq detail or play the video
		else if ("video".equals(selectedFaq.getType())  && null != videoIntent) {
			startActivity(videoIntent);
		}
		else {	
			FAQDetailFragment faqDetailFragment = new FAQDetailFragment();
			
			bundle = new Bundle();
			bundle.putString("faqTitle", selectedFaq.getTitle());
			bundle.putString("faqContent", selectedFaq.getContent());
			bundle.putString("faqType", selectedFaq.getType());
			
			faqDetailFragment.setArguments(bundle);
			
			((OnBoardingActivity) getActivity()).activateFragment(faqDetailFragment, true, false);
		}
		
		// Logged for every tap, whichever branch ran.
		OnBoardingEvents.logFAQDisplay(selectedFaq.getTitle());
	}
}
