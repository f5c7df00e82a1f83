/*
 * Downloads the data needed for offline answering through three chained requests: the current
 * registration activity, then the survey-mode menu list, then the questionnaire rule list for that
 * activity. Each request is sent only from the non-empty success callback of the one before it,
 * because mActiveId is set by the first response and stamped onto the records built in the later
 * steps. An empty or failed response shows a toast and closes the screen after 1500 ms, except
 * that an error in the last step only shows the toast. The last step flattens questionnaires into
 * question records, reorders and serializes their rule lists, replaces the rows stored under
 * mDisSurveyId and stores a "hasdown"/"down" preference.
 */
package com.seltero.clt.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.db.db_module.AdditionalHandicappedEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.BUSEntity;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.DisableMetaEntity;
import com.seltero.clt.entity.HandicappedNextEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireEntity;
import com.seltero.clt.entity.QuestionnaireSimpleEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetActiveInfoRequest;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListWithOutNetWorkRequest;
import com.seltero.clt.http.request.impl.GetMenuListRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DOWNLOADActivity extends BaseActivity {

	/**
	 * Offline survey id, set to a fixed label in onCreate; it is written onto every question
	 * record and is the key used to delete earlier stored questions before new ones are saved.
	 */
	private String mDisSurveyId;
	/**
	 * Flattened question list; each successful survey-list response replaces it with the list
	 * returned by processQuestionList.
	 */
	private List<HandicappedQuestionEntity> mList = new ArrayList<HandicappedQuestionEntity>();
	/**
	 * Gets one summary entry per non-null questionnaire each time processQuestionList runs and is
	 * never cleared in this class.
	 */
	private List<QuestionnaireSimpleEntity> mQuestionnaireSimpleEntities = new ArrayList<QuestionnaireSimpleEntity>();
	private List<SurveyModeEntity> mMenuList = new ArrayList<SurveyModeEntity>();
	/**
	 * Set from the first activity returned by getActiveInfoList; processResult and
	 * processQuestionList read it, so they must run after that callback.
	 */
	private String mActiveId; // 当前的mActiveId
	private ProgressBar bar;
	private TextView textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_activity);
		bar=(ProgressBar) findViewById(R.id.bar);
		textview=(TextView) findViewById(R.id.textview);
		mDisSurveyId = "离线";
		// Request type 1 starts the chain; every later request is issued from the callback of the
		// one before it.
		getActiveInfoList(1);
	}


	/**
	 * 获取登记活动信息
	 * 
	 * @param dateType
	 *            请求类型
	 */
	private void getActiveInfoList(int dateType) {
		// The holder goes to showProgress before the HTTP handler is assigned to it, so the
		// progress UI and the request share one holder object.
		RequestHandlerHolder rhh = new RequestHandlerHolder();
		this.showProgress("", rhh);
		rhh.mHttpHandler = BusinessManager.getInstance(this)
				.getActiveInfoList(
						new GetActiveInfoRequest(UserUtil.getToken(), dateType),
						new MyCallback<ArrayList<ActiveInfoEntity>>() {

							@Override
							public void onSuccess(
									ArrayList<ActiveInfoEntity> result,
									String flag) {
								// An empty result ends the chain: toast, then finish after 1500
								// ms, and the return stops the menu request from being sent.
								if (result == null || result.isEmpty()) {
									showToast("未返回最新的登记活动信息");
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											finish();
										}
									}, 1500);
									return;
								}
								if (result != null && !result.isEmpty()) {
									// Only the first activity is used. If it is null, no further
									// request is made and the screen stays open.
									ActiveInfoEntity entity = result.get(0);
									if (entity != null) {
										// The entity is saved as the current activity and its
										// INQU_ID becomes mActiveId before getMenuList runs,
										// because processResult stamps that id onto every menu
										// entry.
										ConfigManager.saveCurActiveInfo(DOWNLOADActivity.this, entity);
										mActiveId = entity.getINQU_ID();
										getMenuList();

									}

								}

							}

							@Override
							public void onSuccess(String errorCode, String flag) {
							}

							@Override
							public void onError(String errorCode, String flag) {
								// Shows the message passed as flag, then closes the screen after
								// the same 1500 ms delay used for the empty case.
								showToast(flag);
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										finish();
									}
								}, 1500);
							}

							@Override
							public void onGetOrgResponse(ResponseInfo<String> response) {
							}

							@Override
							public void onFinished() {
								DOWNLOADActivity.this.dismissProgress();
							}
						});
	}

	/**
	 * Second step: fetches the survey-mode menu, stores it with the current activity id and then
	 * starts the survey-list request.
	 */
	private void getMenuList() {
		RequestHandlerHolder rhh = new RequestHandlerHolder();
		this.showProgress("", rhh);
		rhh.mHttpHandler = BusinessManager.getInstance(this).getMenuList(
				new GetMenuListRequest(),
				new MyCallback<ArrayList<SurveyModeEntity>>() {

					@Override
					public void onSuccess(
							ArrayList<SurveyModeEntity> result, String flag) {
						if (result == null || result.isEmpty()) {
							showToast("未返回登记方式列表信息");
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									finish();
								}
							}, 1500);
							return;
						}
						if (result != null && !result.isEmpty()) {
							// 保存菜单列表
							mMenuList.clear();
							// processResult changes the response list in place and returns that
							// same list, so mMenuList now refers to the response; the clear above
							// empties only the previous list object.
							mMenuList = processResult(result);
							SurveyModeEntity.saveOrUpdateAll(DOWNLOADActivity.this, mMenuList);
							// Type 1 is passed through to the offline survey-list request for the
							// activity chosen in the first step.
							getSurveyListData(mActiveId, 1);

						}

					}

					@Override
					public void onSuccess(String errorCode, String flag) {
					}

					@Override
					public void onError(String errorCode, String flag) {
						showToast(flag);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								finish();
							}
						}, 1500);
					}

					@Override
					public void onGetOrgResponse(ResponseInfo<String> response) {
					}

					@Override
					public void onFinished() {
					}
				});
	}

	/**
	 * Final step: downloads the questionnaire rules for INQU_ID and turns them into stored
	 * question records.
	 */
	private void getSurveyListData(String INQU_ID, int type) {

		RequestHandlerHolder rhh = new RequestHandlerHolder();
		this.showProgress("", rhh);
		rhh.mHttpHandler = BusinessManager.getInstance(this)
				.getHandicappedSurveyListWithOutNetWork(
						new GetHandicappedSurveyListWithOutNetWorkRequest(
								UserUtil.getToken(), INQU_ID, type),
						new MyCallback<ArrayList<HandicappedQuestionnaireEntity>>() {

							@Override
							public void onSuccess(
									ArrayList<HandicappedQuestionnaireEntity> result,
									String flag) {
								if (result != null && !result.isEmpty()) {
									mList.clear();
									// Flattening happens before the reorder and the serialization
									// below, because both work on the flattened mList and on the
									// last question it keeps whole.
									mList = processQuestionList(result);
									// The reorder must come before processDEFAULT_STR, so any
									// SUB_META_FIELD_STR written there holds the interleaved
									// order.
									processLastQuestionSubOrder();
									if (mList != null && !mList.isEmpty()) {
										// 隐藏进度，并保存数据
										bar.setVisibility(View.GONE);
										textview.setVisibility(View.GONE);
										processDEFAULT_STR();
										if (mList != null && !mList.isEmpty()) {
											// Rows stored under the same offline survey id are
											// deleted before the new list is saved, so questions
											// from an earlier download do not stay next to the new
											// ones.
											HandicappedQuestionEntity.deleteById(DOWNLOADActivity.this, mDisSurveyId);
											HandicappedQuestionEntity
													.saveOrUpdateAll(DOWNLOADActivity.this,
															mList);
										}
										
										// This flag is written only when at least one question was
										// produced and saved.
										ConfigManager.setStringSharedPreferences("hasdown", "down", DOWNLOADActivity.this);
										
									}
									// The success toast and the delayed finish also run when
									// flattening produced no questions, in which case nothing is
									// saved and no flag is written.
									showToast("下载离线所需数据成功");
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											finish();
										}
									}, 1500);

								} else {
									bar.setVisibility(View.GONE);
									textview.setVisibility(View.GONE);
									showToast("未返回离线答题对应规则");
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											finish();
										}
									}, 1500);
									return;
								}

							}

							@Override
							public void onSuccess(String errorCode, String flag) {
							}

							@Override
							public void onError(String errorCode, String flag) {
								// Here an error only shows the message; unlike the earlier steps,
								// no finish is scheduled.
								showToast(flag);
							}

							@Override
							public void onGetOrgResponse(ResponseInfo<String> response) {
							}

							@Override
							public void onFinished() {
								DOWNLOADActivity.this.dismissProgress();
							}
						});

	}
	/**
	 * Saves each sub-question of mentity one by one; mentity itself is not saved here.
	 */
	private void saveListData(HandicappedQuestionEntity mentity){
		List<HandicappedQuestionEntity> subHandicappedQuestionEntities = mentity
				.getSUB_META_FIELD();
		if (subHandicappedQuestionEntities != null
				&& !subHandicappedQuestionEntities.isEmpty()) {
			for(HandicappedQuestionEntity subHandicappedQuestionEntity:subHandicappedQuestionEntities){
				HandicappedQuestionEntity.saveOrUpdate(DOWNLOADActivity.this, subHandicappedQuestionEntity);
			}
		}
	}

	/**
	 * 处理最后一个问题的子问题顺序问题
	 */
	private void processLastQuestionSubOrder() {
		// Interleaves the first and second halves of the last question's sub-questions, e.g. six
		// items [a,b,c,d,e,f] become [a,d,b,e,c,f]. An odd count, or none, leaves the list
		// unchanged.
		if (mList != null && !mList.isEmpty()) {
			HandicappedQuestionEntity lastQuestionEntity = mList.get(mList
					.size() - 1);
			if (lastQuestionEntity != null) {
				List<HandicappedQuestionEntity> subMetaField = lastQuestionEntity
						.getSUB_META_FIELD();
				List<HandicappedQuestionEntity> newSubMetaField = new ArrayList<HandicappedQuestionEntity>();
				if (subMetaField != null && !subMetaField.isEmpty()) {
					int size = subMetaField.size();
					if (size > 0 && size % 2 == 0) {
						for (int i = 0; i < size / 2; i++) {
							newSubMetaField.add(subMetaField.get(i));
							newSubMetaField.add(subMetaField.get(size / 2 + i));
						}
						lastQuestionEntity.setSUB_META_FIELD(newSubMetaField);
					}
				}
			}
		}
	}

	/**
	 * Walks questionnaires in order. Every question is stamped with the questionnaire name, the id
	 * derived by Utils.getAllFirstLetter, mActiveId and mDisSurveyId. For example, Q1 holding [x
	 * with subs s1,s2; y] and Q2 holding [z with sub t1] yield [s1, s2, y, z], with z still
	 * holding t1.
	 */
	private List<HandicappedQuestionEntity> processQuestionList(
			ArrayList<HandicappedQuestionnaireEntity> result) {
		ArrayList<HandicappedQuestionEntity> list = new ArrayList<HandicappedQuestionEntity>();
		if (result != null && !result.isEmpty()) {
			for (int j = 0; j < result.size(); j++) {
				HandicappedQuestionnaireEntity handicappedQuestionnaireEntity = result
						.get(j);
				if (handicappedQuestionnaireEntity != null) {
					String questionnaireName = handicappedQuestionnaireEntity
							.getMETA_GR_TYPE_NAME();
					String questionnaireId = Utils
							.getAllFirstLetter(questionnaireName);
					int questionnaireOrder = handicappedQuestionnaireEntity
							.getMETA_GR_SORT_ORDER();
					QuestionnaireSimpleEntity questionnaireSimpleEntity = new QuestionnaireSimpleEntity();
					questionnaireSimpleEntity
							.setMETA_GR_SORT_ORDER(questionnaireOrder);
					questionnaireSimpleEntity
							.setMETA_GR_TYPE_ID(questionnaireId);
					questionnaireSimpleEntity
							.setMETA_GR_TYPE_NAME(questionnaireName);
					// One summary entry is added per questionnaire, even when it has no questions.
					mQuestionnaireSimpleEntities.add(questionnaireSimpleEntity);
					List<HandicappedQuestionEntity> questionEntities = handicappedQuestionnaireEntity
							.getMETA_FIELDS();
					if (questionEntities != null && !questionEntities.isEmpty()) {
						for (int i = 0; i < questionEntities.size(); i++) {
							HandicappedQuestionEntity handicappedQuestionEntity = questionEntities
									.get(i);
							handicappedQuestionEntity
									.setMETA_GR_TYPE_NAME(questionnaireName);
							handicappedQuestionEntity
									.setMETA_GR_ID(questionnaireId);
							handicappedQuestionEntity.setMETA_INQU_ID(mActiveId);
							handicappedQuestionEntity
									.setDIS_SURVEY_ID(mDisSurveyId);
							// Only the last question of the last questionnaire keeps its sub-list.
							// If that questionnaire has no questions, no question is kept whole.
							if (i == questionEntities.size() - 1
									&& j == result.size() - 1) {
								// 最后一个问题保留子问题列表
								List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity
										.getSUB_META_FIELD();
								if (subHandicappedQuestionEntities != null
										&& !subHandicappedQuestionEntities
												.isEmpty()) {
									ArrayList<HandicappedQuestionEntity> subList = new ArrayList<HandicappedQuestionEntity>();
									for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
										subHandicappedQuestionEntity
												.setMETA_GR_TYPE_NAME(questionnaireName);
										subHandicappedQuestionEntity
												.setMETA_GR_ID(questionnaireId);
										subHandicappedQuestionEntity
												.setMETA_INQU_ID(mActiveId);
										subHandicappedQuestionEntity
												.setDIS_SURVEY_ID(mDisSurveyId);
										// Kept sub-questions also record the parent's number and
										// name. They become required when the parent's
										// META_NOT_NULL is "1" and otherwise keep their own value.
										subHandicappedQuestionEntity
												.setPARENT_META_NUM(handicappedQuestionEntity
														.getMETA_NUM());
										subHandicappedQuestionEntity
												.setPARENT_META_NAME(handicappedQuestionEntity
														.getMETA_NAME());
										if ("1".equals(handicappedQuestionEntity
												.getMETA_NOT_NULL()))
											subHandicappedQuestionEntity
													.setMETA_NOT_NULL("1");
										subList.add(subHandicappedQuestionEntity);
									}
									handicappedQuestionEntity
											.setSUB_META_FIELD(subList);
								}
								// The last question is added with its stamped sub-list attached,
								// not expanded.
								list.add(handicappedQuestionEntity);
							} else {
								// 其余问题的子问题展开到列表中
								List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity
										.getSUB_META_FIELD();
								if (subHandicappedQuestionEntities != null
										&& !subHandicappedQuestionEntities
												.isEmpty()) {
									for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
										subHandicappedQuestionEntity
												.setMETA_GR_TYPE_NAME(questionnaireName);
										subHandicappedQuestionEntity
												.setMETA_GR_ID(questionnaireId);
										subHandicappedQuestionEntity
												.setMETA_INQU_ID(mActiveId);
										subHandicappedQuestionEntity
												.setDIS_SURVEY_ID(mDisSurveyId);
										subHandicappedQuestionEntity
												.setPARENT_META_NAME(handicappedQuestionEntity
														.getMETA_NAME());
										// Expanded sub-questions take the parent's required flag
										// exactly: "1" if the parent has "1", otherwise "0". The
										// parent is not added to the list.
										if ("1".equals(handicappedQuestionEntity
												.getMETA_NOT_NULL()))
											subHandicappedQuestionEntity
													.setMETA_NOT_NULL("1");
										else
											subHandicappedQuestionEntity
													.setMETA_NOT_NULL("0");
										list.add(subHandicappedQuestionEntity);
									}

								} else {
									// A question without sub-questions is added as-is.
									list.add(handicappedQuestionEntity);
								}

							}
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * 为当前menu菜单列表设置当前的活动ID
	 * 
	 * @param result
	 * @return
	 */
	private ArrayList<SurveyModeEntity> processResult(
			ArrayList<SurveyModeEntity> result) {
		// Sets the activity id on every menu entry in place; a null or empty list is returned
		// unchanged.
		if (result != null && !result.isEmpty()) {
			for (SurveyModeEntity entity : result) {
				entity.setINQU_ID(mActiveId);
			}
		}
		return result;
	}
	/**
	 * 处理所有规则列表的字符串辅助字段
	 */
	private void processDEFAULT_STR() {
		// Only top-level entries are passed here; processDefaultMetaStr recurses into
		// sub-questions where needed.
		if (mList != null && !mList.isEmpty()) {
			for (int i = 0; i < mList.size(); i++) {
				HandicappedQuestionEntity entity = mList.get(i);
				processDefaultMetaStr(entity);
			}
		}
	}

	private void processDefaultMetaStr(HandicappedQuestionEntity entity) {

		Gson BUSGson = new Gson();
		// Each TypeToken captures the generic list type, so Gson serializes the list elements as
		// the given entity class.
		Type BUSType = new TypeToken<List<BUSEntity>>() {
		}.getType();

		Gson SUBGson = new Gson();
		Type SUBType = new TypeToken<List<HandicappedQuestionEntity>>() {
		}.getType();

		Gson choicesGson = new Gson();
		Type choiceType = new TypeToken<List<ChoiceEntity>>() {
		}.getType();

		Gson nextGson = new Gson();
		Type nextType = new TypeToken<List<HandicappedNextEntity>>() {
		}.getType();

		Gson disableGson = new Gson();
		Type disableType = new TypeToken<List<DisableMetaEntity>>() {
		}.getType();
		List<HandicappedQuestionEntity> subHandicappedQuestionEntities = entity
				.getSUB_META_FIELD();

		// A question with this exact META_NUM gets all five rule lists serialized, including its
		// own sub-list, and is not recursed into.
		if (entity.getMETA_NUM().equals("B_DIS_SURVEY_2017_1_SUB1")) {

			// 答案规则
			List<ChoiceEntity> META_DEFAULT = entity.getMETA_DEFAULT();
			if (META_DEFAULT != null && !META_DEFAULT.isEmpty()) {
				String jsonStr = choicesGson.toJson(META_DEFAULT, choiceType);
				entity.setMETA_DEFAULT_STR(jsonStr);
			}
			// 下一条规则
			List<HandicappedNextEntity> NEXT_META = entity.getNEXT_META();
			if (NEXT_META != null && !NEXT_META.isEmpty()) {
				String jsonStr = nextGson.toJson(NEXT_META, nextType);
				entity.setNEXT_META_STR(jsonStr);
			}
			// seek隐藏规则
			List<DisableMetaEntity> DISABLE_META = entity.getDISABLED_META();
			if (DISABLE_META != null && !DISABLE_META.isEmpty()) {
				String jsonStr = disableGson.toJson(DISABLE_META, disableType);
				entity.setDISABLED_META_STR(jsonStr);
			}
			// seek显式规则
			List<BUSEntity> BUS = entity.getBUS_SHOW_CONDITION();
			if (BUS != null && !BUS.isEmpty()) {
				String jsonStr = BUSGson.toJson(BUS, BUSType);
				entity.setBUS_SHOW_CONDITION_STR(jsonStr);
			}
			List<HandicappedQuestionEntity> SUB = entity.getSUB_META_FIELD();
			if (SUB != null && !SUB.isEmpty()) {
				String jsonStr = SUBGson.toJson(SUB, SUBType);
				entity.setSUB_META_FIELD_STR(jsonStr);
			}
		} else if (subHandicappedQuestionEntities != null
				&& !subHandicappedQuestionEntities.isEmpty()) {
			for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
				processDefaultMetaStr(subHandicappedQuestionEntity);
			}
		} else {
			// 答案规则
			List<ChoiceEntity> META_DEFAULT = entity.getMETA_DEFAULT();
			if (META_DEFAULT != null && !META_DEFAULT.isEmpty()) {
				String jsonStr = choicesGson.toJson(META_DEFAULT, choiceType);
				entity.setMETA_DEFAULT_STR(jsonStr);
			}
			// 下一条规则
			List<HandicappedNextEntity> NEXT_META = entity.getNEXT_META();
			if (NEXT_META != null && !NEXT_META.isEmpty()) {
				String jsonStr = nextGson.toJson(NEXT_META, nextType);
				entity.setNEXT_META_STR(jsonStr);
			}
			// seek隐藏规则
			List<DisableMetaEntity> DISABLE_META = entity.getDISABLED_META();
			if (DISABLE_META != null && !DISABLE_META.isEmpty()) {
				String jsonStr = disableGson.toJson(DISABLE_META, disableType);
				entity.setDISABLED_META_STR(jsonStr);
			}
			// seek显式规则
			List<BUSEntity> BUS = entity.getBUS_SHOW_CONDITION();
			if (BUS != null && !BUS.isEmpty()) {
				String jsonStr = BUSGson.toJson(BUS, BUSType);
				entity.setBUS_SHOW_CONDITION_STR(jsonStr);
			}
			List<HandicappedQuestionEntity> SUB = entity.getSUB_META_FIELD();
			if (SUB != null && !SUB.isEmpty()) {
				String jsonStr = SUBGson.toJson(SUB, SUBType);
				entity.setSUB_META_FIELD_STR(jsonStr);
			}
		}

	}

	/**
	 * 处理最后一个问题的子问题增加逻辑
	 */
	private void processLastQuestion() {
		// Assumes mList is non-empty. It acts only when the last question's META_NUM contains
		// "B_DIS_SURVEY" and it has sub-questions.
		HandicappedQuestionEntity lastEntity = mList.get(mList.size() - 1);
		if (lastEntity != null) {
			String metaNum = lastEntity.getMETA_NUM();
			if (Utils.isValidString(metaNum) && metaNum.contains("B_DIS_SURVEY")) {
				List<HandicappedQuestionEntity> subQuestionEntities = lastEntity
						.getSUB_META_FIELD();
				if (subQuestionEntities != null
						&& !subQuestionEntities.isEmpty()) {
					List<AdditionalHandicappedEntity> submitJsonList = new ArrayList<AdditionalHandicappedEntity>();
					// Reads sub-questions in pairs, name then number, which matches the
					// interleaved order from processLastQuestionSubOrder and needs an even count.
					// For example, [n0,i0,n1,i1] gives entries numbered base+"0" (n0, i0, "n0,i0")
					// and base+"1" (n1, i1, "n1,i1").
					for (int i = 0, JSON_INDEX = 0; i < subQuestionEntities
							.size(); i += 2, JSON_INDEX++) {
						AdditionalHandicappedEntity entity = new AdditionalHandicappedEntity();
						String name = subQuestionEntities.get(i)
								.getMETA_VALUE();
						String id = subQuestionEntities.get(i + 1)
								.getMETA_VALUE();
						entity.setSUB_DIS_NAME(name);
						entity.setSUB_DIS_NO(id);
						entity.setDIS_NAME_AND_SUB_DIS_NO(name + "," + id);
						entity.setMETA_NUM(lastEntity.getMETA_NUM()
								+ JSON_INDEX);
						entity.setDIS_SURVEY_ID(lastEntity.getDIS_SURVEY_ID());
						entity.setMETA_INQU_ID(lastEntity.getMETA_INQU_ID());
						submitJsonList.add(entity);
					}
					// Earlier rows for the same offline survey id are removed before the new pairs
					// are saved.
					AdditionalHandicappedEntity.deleteById(DOWNLOADActivity.this,
							mDisSurveyId);
					AdditionalHandicappedEntity
							.saveOrUpdateAll(DOWNLOADActivity.this, submitJsonList);
				}
			}
		}
	}
}
