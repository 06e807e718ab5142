/*
 * Lists news or articles from the local database, switched by two buttons. The selected state of
 * those buttons decides three things: which DatabaseAsync task runs (1010 for news, 1009 for
 * articles), which adapter onDBSuccess builds, and which model type onItemClick reads from a
 * tapped row. These three must stay in step. Tapping a row opens NewsArticleDtailsFragment with
 * the item's headline, thumbnail and body. The list reloads on every onResume and on every button
 * tap.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.brivovo.R;
import com.brivovo.adapters.InfoFragmentAdapter;
import com.brivovo.adapters.NewsInfoAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.ArticlesModel;
import com.brivovo.models.NewsMobileModel;
import com.brivovo.preferences.Sharedprefrences;

import java.util.Collections;
import java.util.List;

public class InfoFragment extends BaseFragment implements
		HeaderView.onHeaderClickListener {

	/*
	 * Private Instance variables
	 */

	private HeaderView mHeaderView;
	private View view;
	private ListView mListView;
	private Button mNews, mArticles;
	private InfoFragmentAdapter mInfoFragmentAdapter;
	private NewsInfoAdapter mNewsInfoAdapter;
	/**
	 * 0 while news is chosen and 1 for articles. It is kept on the instance so onResume can
	 * restore the news selection after the view is reused.
	 */
	private int selected = 0;

	private final String TAG = "InfoFragment";

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_info, container, false);

			mNews = (Button) view.findViewById(R.id.frag_info_news);
			mArticles = (Button) view.findViewById(R.id.frag_info_articles);
			mNews.setOnClickListener(this);
			mArticles.setOnClickListener(this);
			// News is the starting tab, so its button starts unclickable. Whichever button is
			// active is made unclickable, so tapping it does not reload the list.
			mNews.setClickable(false);
			mListView = (ListView) view.findViewById(R.id.frag_info_list_view);
			mHeaderView = (HeaderView) view.findViewById(R.id.frag_info_header);
			mListView.setOnItemClickListener(this);
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onResume() {
		mHeaderView.setCallback(this);
		mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon,
				R.string.frag_info_header, 0, 0);

		// Only the news button's selection is restored here. When articles were chosen, the reused
		// button keeps its own selected state, which the check below reads.
		if(selected==0){
			mNews.setSelected(true);
		}

		// 1009 loads the articles, 1010 the news
		if (mArticles.isSelected()) {
			new DatabaseAsync(getActivity(), null, this, 1009);
		} else {
			new DatabaseAsync(getActivity(), null, this, 1010);
		}

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.frag_info_news:
			selected = 0;
			// Each tap reloads the list and swaps selected state, clickability and text colour:
			// white for the active button, blue for the other.
			new DatabaseAsync(getActivity(), null, this, 1010);
			mNews.setClickable(false);
			mNews.setSelected(true);
			mNews.setTextColor(getResources().getColor(R.color.white));
			mArticles.setClickable(true);
			mArticles.setSelected(false);
			mArticles.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.id.frag_info_articles:
			selected = 1;
			new DatabaseAsync(getActivity(), null, this, 1009);
			mArticles.setClickable(false);
			mArticles.setSelected(true);
			mArticles.setTextColor(getResources().getColor(R.color.white));
			mNews.setClickable(true);
			mNews.setSelected(false);
			mNews.setTextColor(getResources().getColor(R.color.blue));
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
			long arg3) {
		// The cast must match the adapter in place: a selected news button means the list holds
		// NewsMobileModel rows.
		if (mNews.isSelected()) {
			NewsMobileModel mNewsMobileModel = (NewsMobileModel) adapterView
					.getItemAtPosition(position);
			NewsArticleDtailsFragment fragNewsArticle = new NewsArticleDtailsFragment();
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.key_info_title),
					mNewsMobileModel.getHeadLine());
			bundle.putString(getString(R.string.key_info_image),
					mNewsMobileModel.getImageThumb());
			bundle.putString(getString(R.string.key_info_description),
					mNewsMobileModel.getBody());
			// The header for the details screen is passed as a literal string, not as a resource.
			bundle.putString(getString(R.string.key_header), "News Detail");

			fragNewsArticle.setArguments(bundle);
			replaceFragment(R.id.activity_home_tag, fragNewsArticle,
					"NewsArticle_Detail_Fragment", true);
		} else if (mArticles.isSelected()) {
			ArticlesModel mArticlesModel = (ArticlesModel) adapterView
					.getItemAtPosition(position);
			NewsArticleDtailsFragment fragNewsArticle = new NewsArticleDtailsFragment();
			Bundle bundle = new Bundle();
			bundle.putString(getString(R.string.key_header), "Article Detail");
			bundle.putString(getString(R.string.key_info_title),
					mArticlesModel.getHeadLine());
			bundle.putString(getString(R.string.key_info_image),
					mArticlesModel.getImageThumb());
			bundle.putString(getString(R.string.key_info_description),
					mArticlesModel.getBody());
			fragNewsArticle.setArguments(bundle);
			replaceFragment(R.id.activity_home_tag, fragNewsArticle,
					"NewsArticle_Detail_Fragment", true);
		}
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			Sharedprefrences mPreferences = Sharedprefrences.getInstance(getActivity());
			mPreferences.putboolean("isPaused", false);
			popFragment(R.id.activity_home_tag);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDBSuccess(Object object, int taskId) {

		switch (taskId) {

		case 1009:
			// A new adapter is created for each result rather than refilling the existing one.
			mInfoFragmentAdapter = new InfoFragmentAdapter(getActivity());

			List<ArticlesModel> articlesModel = (List<ArticlesModel>) object;

			// Sorts by the model's own compareTo and then reverses, giving descending order. For
			// example, items ordered [a, b, c] end up as [c, b, a].
			Collections.sort(articlesModel);
			Collections.reverse(articlesModel);
			mInfoFragmentAdapter.setList(articlesModel);

			mListView.setAdapter(mInfoFragmentAdapter);
			break;
		case 1010:
			mNewsInfoAdapter = new NewsInfoAdapter(getActivity());

			List<NewsMobileModel> newsMobileModel = (List<NewsMobileModel>) object;

			Collections.sort(newsMobileModel);
			Collections.reverse(newsMobileModel);
			mNewsInfoAdapter.setList(newsMobileModel);
			mListView.setAdapter(mNewsInfoAdapter);

			break;
		}
	}

	@Override
	public void onDBError(String error) {

		mNewsInfoAdapter = new NewsInfoAdapter(getActivity());
		// On error the list is cleared by removing its adapter.
		mListView.setAdapter(null);
	}
}
