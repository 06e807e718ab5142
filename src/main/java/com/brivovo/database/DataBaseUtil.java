/*
 * Reads rows from local database tables through Database.fetch and turns each row into a model
 * object, with one public getter per table. Every getter follows the same path: fetch a cursor,
 * walk it with moveToNext, copy named columns into a fresh model, collect the models in a list and
 * close the cursor in a finally block. The result is returned as Object: a List of models when at
 * least one row comes back, the "No record found" string when the cursor is null or has no rows,
 * or an exception's message when fetching or mapping fails. Callers therefore have to check the
 * runtime type before using it. One instance is shared through getInstance, and each getter parks
 * its cursor and its result in instance fields before returning.
 */
package com.brivovo.database;

import android.content.Context;
import android.database.Cursor;

import com.brivovo.models.AppointmentModel;
import com.brivovo.models.ArticlesModel;
import com.brivovo.models.ConditionsImagesModel;
import com.brivovo.models.ExcerciseModel;
import com.brivovo.models.ExcerciseTrackerModel;
import com.brivovo.models.FAQMobileModel;
import com.brivovo.models.InstructionsModel;
import com.brivovo.models.MyConditionMobileMaster;
import com.brivovo.models.MyConditionModel;
import com.brivovo.models.NewsMobileModel;
import com.brivovo.models.NotesModelClass;
import com.brivovo.models.OfferModel;
import com.brivovo.models.PTOfficeDetailModel;
import com.brivovo.models.ReminderModel;
import com.brivovo.models.SubExcerciseModel;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;

import java.util.ArrayList;
import java.util.List;

public class DataBaseUtil {
	/**
	 * Created lazily by getInstance and stays null until the first call; after that the same
	 * object serves every caller.
	 */
	private static DataBaseUtil mDataBaseUtil = null;
	/**
	 * Overwritten with the newest context on every getInstance call, while mDatabase keeps
	 * whatever was built from the first context.
	 */
	private static Context cont;
	/**
	 * Assigned only in the context constructor, from Database.getInstance; every getter issues its
	 * query through this field.
	 */
	private Database mDatabase;
	private Sharedprefrences mSharedprefrences;
	/**
	 * Cursor of whichever getter ran last. Each getter assigns it, reads it and closes it in its
	 * own finally block, so no cursor is meant to stay open between calls.
	 */
	private Cursor cursor;
	/**
	 * Result slot written by every getter just before returning; its content is what the caller
	 * receives, so each call replaces the previous result.
	 */
	private Object object;
	/**
	 * Returned in place of an empty list, so "no rows" is told apart from data by checking whether
	 * the result is a List or this string.
	 */
	private final String NO_RECORD_FOUND = "No record found";
	private DataBaseUtil() {
	}

	/**
	 * Only constructor that sets mDatabase, and the one getInstance uses.
	 */
	private DataBaseUtil(Context context) {
		cont = context;
		mDatabase = Database.getInstance(context);
	}

	/**
	 * Builds the instance on the first call only. Later calls update cont but hand back the
	 * existing object, so calling first with context A and then with context B leaves mDatabase as
	 * built from A.
	 */
	public static DataBaseUtil getInstance(Context context) {
		cont = context;
		if (mDataBaseUtil == null) {
			mDataBaseUtil = new DataBaseUtil(context);
		}
		return mDataBaseUtil;
	}

	/**
	 * Queries the condition master table with only the table name given and every other fetch
	 * argument null, then maps each row into a MyConditionMobileMaster with seven string columns.
	 */
	public Object getConditionMasterMobile() {
		try {
			cursor = mDatabase.fetch(SmarPTConstant.MyConditionMasterMobile,
					null, null, null, null, null);
			List<MyConditionMobileMaster> mMyConditionMobileMastersList = new ArrayList<MyConditionMobileMaster>();
			mMyConditionMobileMastersList.clear();
			// The null test runs before getCount, so a null cursor and a zero-row cursor both end
			// in the sentinel string rather than an empty list.
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					MyConditionMobileMaster myConditionMobileMasterModel = new MyConditionMobileMaster();
					// The model id comes from the MasterMobileId column, while MasterId is a
					// separate column read just below; both are kept on the model.
					myConditionMobileMasterModel.set$id(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.MasterMobileId)));
					myConditionMobileMasterModel.setConditionName(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.ConditionName)));
					myConditionMobileMasterModel.setConditionNotes(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.ConditionNotes)));
					myConditionMobileMasterModel.setCreatedOn(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.CreatedOn)));
					myConditionMobileMasterModel.setMasterId(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.MasterId)));
					myConditionMobileMasterModel.setModifiedOn(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.ModifiedOn)));
					myConditionMobileMasterModel.setPatientId(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.PatientId)));
					mMyConditionMobileMastersList
							.add(myConditionMobileMasterModel);
				}

				// Assigned only after the loop has finished, so a failure part-way through the
				// rows never hands back a half-filled list.
				object = mMyConditionMobileMastersList;

			} else {
				object = NO_RECORD_FOUND;

			}

		} catch (Exception e) {
			// Any exception from fetch, getColumnIndex or getString lands here and replaces the
			// result with its message; getMessage can be null, so the caller may then receive
			// null.
			object = e.getMessage();
		} finally {
			// Runs on all three paths, with rows, without rows and after an exception; the
			// isClosed test skips a cursor that is already closed.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}

		return object;
	}

	/**
	 * Returns the condition rows whose MasterIdFk column equals MasterId. The value goes into the
	 * argument array that fills the single placeholder, not into the selection text itself.
	 */
	public Object getMyConditionTable(String MasterId) {
		try {
			cursor = mDatabase.fetch(SmarPTConstant.MyConditionsC, null,
					SmarPTConstant.MasterIdFk + " = ?",
					new String[] { MasterId }, null, null);
			List<MyConditionModel> conditionModelList = new ArrayList<MyConditionModel>();
			conditionModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					MyConditionModel conditionModel = new MyConditionModel();
					// The model id is taken from MyConditionId, and ConditionId is stored as a
					// separate field, so the two must not be confused when matching conditions
					// elsewhere.
					conditionModel.set$id(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.MyConditionId)));
					conditionModel.setConditionId(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ConditionId)));
					conditionModel.setConditionName(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ConditionName)));
					conditionModel.setConditionVideoStatus(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.ConditionVideoStatus)));
					conditionModel.setCreatedOn(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.CreatedOn)));
					conditionModel.setDescription(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Description)));
					conditionModel.setDownloadVideoURL(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.DownloadVideoURL)));
					conditionModel.setMasterIdFk(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.MasterIdFk)));
					conditionModel.setModifiedOn(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ModifiedOn)));
					conditionModel.setResources(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Resources)));
					conditionModel.setVideoNotes(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.VideoNotes)));
					conditionModel.setVideoTitle(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.VideoTitle)));
					conditionModel.setVideoURL(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.VideoURL)));

					conditionModelList.add(conditionModel);
				}

				object = conditionModelList;

			} else {
				object = NO_RECORD_FOUND;

			}

		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}

		return object;
	}

	/**
	 * Selects image rows whose ConditionsMatchID equals ConditionID. Only two columns are copied:
	 * the id from the ConditionID column and FrameURL. Any other column of the table is not
	 * carried into the model.
	 */
	public Object getConditonImage(String ConditionID) {
		try {
			cursor = mDatabase.fetch(SmarPTConstant.ConditionsImages,
					null,SmarPTConstant.ConditionsMatchID + " = ?" ,
					new String[] { ConditionID }, null, null);
			List<ConditionsImagesModel> Imagelist = new ArrayList<ConditionsImagesModel>();
			Imagelist.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					ConditionsImagesModel imageModel = new ConditionsImagesModel();
					imageModel.set$id(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ConditionID)));
					imageModel.setFrameURL(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.FrameURL)));
					Imagelist.add(imageModel);
				}

				object = Imagelist;

			} else {
				object = NO_RECORD_FOUND;

			}

		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}

		return object;
	}

	/**
	 * Reads every exercise row without a filter. The overload taking a date further down maps the
	 * same seven columns but keeps only rows whose CreatedDate matches.
	 */
	public Object getExcercise() {
		try {

			cursor = mDatabase.fetch(SmarPTConstant.Excercises, null, null,
					null, null, null);

			List<ExcerciseModel> mExcerciseModelList = new ArrayList<ExcerciseModel>();
			mExcerciseModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					ExcerciseModel mExcerciseModel = new ExcerciseModel();
					// Id from ExcerciseID and the separate HEPId column are both stored; HEPId is
					// the value that getSubExcercise matches against HEPIdFk.
					mExcerciseModel.set$id(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ExcerciseID)));
					mExcerciseModel.setCreatedDate(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.CreatedDate)));
					mExcerciseModel.setExercisesStatus(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.ExercisesStatus)));
					mExcerciseModel.setHEPId(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.HEPId)));
					mExcerciseModel.setModifiedDate(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.ModifiedDate)));
					mExcerciseModel.setNote(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Note)));
					mExcerciseModel.setTitle(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Title)));
					mExcerciseModelList.add(mExcerciseModel);
				}

				object = mExcerciseModelList;

			} else {
				object = NO_RECORD_FOUND;

			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

	/**
	 * Returns sub-exercise rows whose HEPIdFk equals HEPId, with twelve string columns per row,
	 * including the three screen columns and both video URL columns.
	 */
	public Object getSubExcercise(String HEPId) {
		try {
			cursor = mDatabase.fetch(SmarPTConstant.SubExcercises, null,
					SmarPTConstant.HEPIdFk + " = ?", new String[] { HEPId }, null,
					null);

			List<SubExcerciseModel> subExcerciseModelList = new ArrayList<SubExcerciseModel>();
			subExcerciseModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					SubExcerciseModel subExcerciseModel = new SubExcerciseModel();
					subExcerciseModel.set$id(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.SubExcerciseID)));
					subExcerciseModel.setCenterScreen(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.CenterScreen)));
					subExcerciseModel.setDetailId(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.DetailId)));
					// Reads the same DownloadVideoURL constant that getMyConditionTable uses, so
					// both tables must name that column identically.
					subExcerciseModel.setDownloadVideoURL(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.DownloadVideoURL)));
					subExcerciseModel.setExerciseNotes(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ExerciseNotes)));
					subExcerciseModel.setHEPDescription(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.HEPDescription)));
					subExcerciseModel.setHEPIdFk(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.HEPIdFk)));
					subExcerciseModel.setHEPName(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.HEPName)));
					subExcerciseModel.setLeftScreen(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.LeftScreen)));
					subExcerciseModel.setRightScreen(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.RightScreen)));
					subExcerciseModel.setRoutineId(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.RoutineId)));
					subExcerciseModel.setVideoUrl(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.VideoUrl)));
					subExcerciseModelList.add(subExcerciseModel);
				}

				object = subExcerciseModelList;

			} else {
				object = NO_RECORD_FOUND;

			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

	/**
	 * Returns instruction rows whose InstructionMatchID equals InstructionID. Each row yields a
	 * parameter name and value pair, along with the row id from IntructionNormalId and a separate
	 * InstructionId.
	 */
	public Object getInstructions(String InstructionID) {
		try {

			cursor = mDatabase.fetch(SmarPTConstant.Instructions, null,
					SmarPTConstant.InstructionMatchID + " = ?",
					new String[] { InstructionID }, null, null);

			List<InstructionsModel> instructionsModelList = new ArrayList<InstructionsModel>();
			instructionsModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					InstructionsModel instructionsModel = new InstructionsModel();
					instructionsModel.set$id(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.IntructionNormalId)));
					instructionsModel.setInstructionId(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.InstructionId)));
					instructionsModel.setParameterName(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ParameterName)));
					instructionsModel.setParameterValue(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ParameterValue)));
					instructionsModelList.add(instructionsModel);
				}

				object = instructionsModelList;

			} else {
				object = NO_RECORD_FOUND;

			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

	/**
	 * Reads every office detail row. Unlike the other getters, the column names are written as
	 * string literals rather than SmarPTConstant fields, so renaming a column in the table means
	 * editing the matching literal here. The result is still a list, even when the table holds one
	 * office.
	 */
	public Object getPTOfficeDetailMApp() {
		try {
			// CenterId Address1 City State Country Email Phone Latitude
			// Longitude LogoUrl OfficeName PTName PostalCode AboutUs WebSiteUrl
			// OfficeId PracticeHours
			cursor = mDatabase.fetch(SmarPTConstant.PTOfficeDetailMApp, null,
					null, null, null, null);

			List<PTOfficeDetailModel> mlist = new ArrayList<PTOfficeDetailModel>();
			mlist.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					PTOfficeDetailModel model = new PTOfficeDetailModel();
					// Setters are called in alphabetical order of column name; the order has no
					// effect, since each value is looked up by name rather than position.
					model.setAboutUs(cursor.getString(cursor
							.getColumnIndex("AboutUs")));
					model.setAddress1(cursor.getString(cursor
							.getColumnIndex("Address1")));
					model.setCenterId(cursor.getString(cursor
							.getColumnIndex("CenterId")));
					model.setCity(cursor.getString(cursor.getColumnIndex("City")));
					model.setCountry(cursor.getString(cursor
							.getColumnIndex("Country")));
					model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
					model.setLatitude(cursor.getString(cursor
							.getColumnIndex("Latitude")));
					model.setLogoUrl(cursor.getString(cursor
							.getColumnIndex("LogoUrl")));
					model.setLongitude(cursor.getString(cursor
							.getColumnIndex("Longitude")));
					model.setOfficeId(cursor.getString(cursor
							.getColumnIndex("OfficeId")));
					model.setOfficeName(cursor.getString(cursor
							.getColumnIndex("OfficeName")));
					model.setPhone(cursor.getString(cursor.getColumnIndex("Phone")));
					model.setPostalCode(cursor.getString(cursor
							.getColumnIndex("PostalCode")));
					model.setPracticeHours(cursor.getString(cursor
							.getColumnIndex("PracticeHours")));
					model.setPTName(cursor.getString(cursor.getColumnIndex("PTName")));
					model.setState(cursor.getString(cursor.getColumnIndex("State")));
					model.setWebSiteUrl(cursor.getString(cursor
							.getColumnIndex("WebSiteUrl")));
					mlist.add(model);
				}
				object = mlist;

			} else {
				object = NO_RECORD_FOUND;
			}

		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

	/**
	 * Reads all FAQ rows and copies four columns, the question from FAQ1, the answer, the FAQ id
	 * and the modified date; no row id column is read.
	 */
	public Object getFAQMobile() {
		try {
			cursor = mDatabase.fetch(SmarPTConstant.FAQMobile, null,
					null, null, null, null);
			List<FAQMobileModel> mFaqModelList = new ArrayList<FAQMobileModel>();
			mFaqModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					FAQMobileModel model = new FAQMobileModel();
					model.setAnswer(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Answer)));
					model.setFAQ1(cursor
							.getString(cursor.getColumnIndex(SmarPTConstant.FAQ1)));
					model.setModifiedDate(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ModifiedDate)));
					model.setFAQID(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.FAQID)));
					mFaqModelList.add(model);
				}

				object = mFaqModelList;

			} else {
				object = NO_RECORD_FOUND;
			}

		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return object;
	}

	/**
	 * Reads all article rows; the model id comes from ArticleMobileID and the article's own
	 * ArticleID is kept as a separate field.
	 */
	public Object getArticleMobile() {
		try {
			cursor = mDatabase.fetch(SmarPTConstant.ArticleMobile, null,
					null, null, null, null);

			List<ArticlesModel> mArticlesModels = new ArrayList<ArticlesModel>();
			mArticlesModels.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					ArticlesModel model = new ArticlesModel();
					model.set$id(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ArticleMobileID)));
					model.setArticleID(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ArticleID)));
					model.setArticleStatus(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ArticleStatus)));
					// Body, HeadLine, ImageThumb and ModifiedDate use the same constants that
					// getNewsMobile reads, so those column names are shared between the article
					// and news tables.
					model.setBody(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Body)));
					model.setCreatedDate(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.CreatedDate)));
					model.setHeadLine(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.HeadLine)));
					model.setImageThumb(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ImageThumb)));
					model.setModifiedDate(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ModifiedDate)));
					mArticlesModels.add(model);
				}

				object = mArticlesModels;

			} else {
				object = NO_RECORD_FOUND;
			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}
	
	
	/**
	 * Reads all news rows and copies eight columns; both a NewsStatus and a Status column are read
	 * and stored separately.
	 */
	public Object getNewsMobile() {
		try {
			cursor = mDatabase.fetch(SmarPTConstant.NewsMobile, null,
					null, null, null, null);
			List<NewsMobileModel> mNewsMobileModelsList = new ArrayList<NewsMobileModel>();
			mNewsMobileModelsList.clear();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					NewsMobileModel newsMobileModel = new NewsMobileModel();
					newsMobileModel.set$id(cursor.getString(cursor.getColumnIndex(SmarPTConstant.NewsMobileID)));
					newsMobileModel.setBody(cursor.getString(cursor.getColumnIndex(SmarPTConstant.Body)));
					newsMobileModel.setHeadLine(cursor.getString(cursor.getColumnIndex(SmarPTConstant.HeadLine)));
					newsMobileModel.setImageThumb(cursor.getString(cursor.getColumnIndex(SmarPTConstant.ImageThumb)));
					newsMobileModel.setModifiedDate(cursor.getString(cursor.getColumnIndex(SmarPTConstant.ModifiedDate)));
					newsMobileModel.setNewsID(cursor.getString(cursor.getColumnIndex(SmarPTConstant.NewsID)));
					newsMobileModel.setNewsStatus(cursor.getString(cursor.getColumnIndex(SmarPTConstant.NewsStatus)));
					newsMobileModel.setStatus(cursor.getString(cursor.getColumnIndex(SmarPTConstant.Status)));
					
					mNewsMobileModelsList.add(newsMobileModel);
				}
				object = mNewsMobileModelsList;
			} else {
				object = NO_RECORD_FOUND;
			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return object;
	}

	/**
	 * Reads all note rows. The list is created before the fetch, but it is only returned once at
	 * least one row has been mapped.
	 */
	public Object getNotes() {
		try {

			List<NotesModelClass> mNotesArrayList = new ArrayList<NotesModelClass>();
			mNotesArrayList.clear();
			cursor = mDatabase.fetch(SmarPTConstant.Notes, null, null, null,
					null, null);
			int count = cursor.getCount();
			// Check if our result was valid.
			if (cursor != null && count > 0) {
				while (cursor.moveToNext())

				{
					NotesModelClass notesObj = new NotesModelClass();
					// The id is read as an int from a column literally named "ID", unlike the
					// string ids read through constants in most other getters.
					notesObj.setId(cursor.getInt(cursor.getColumnIndex("ID")));
					notesObj.setDescription(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Desc)));
					notesObj.setTitle(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Title)));
					notesObj.setDateTime(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.DateTime)));
					mNotesArrayList.add(notesObj);
				}

				object = mNotesArrayList;

			} else {
				object = NO_RECORD_FOUND;
			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return object;
	}

	/**
	 * Same mapping as the parameterless getExcercise, but only rows whose CreatedDate column
	 * equals the given string exactly are returned. For example, passing a date in a different
	 * text form from the stored one finds no rows and yields the sentinel.
	 */
	public Object getExcercise(String CreatedDate) {
		try {

			cursor = mDatabase.fetch(SmarPTConstant.Excercises, null,
					SmarPTConstant.CreatedDate + " = ?",
					new String[] { CreatedDate }, null, null);

			List<ExcerciseModel> mExcerciseModelList = new ArrayList<ExcerciseModel>();
			mExcerciseModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					ExcerciseModel mExcerciseModel = new ExcerciseModel();
					mExcerciseModel.set$id(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.ExcerciseID)));
					mExcerciseModel.setCreatedDate(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.CreatedDate)));
					mExcerciseModel.setExercisesStatus(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.ExercisesStatus)));
					mExcerciseModel.setHEPId(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.HEPId)));
					mExcerciseModel.setModifiedDate(cursor
							.getString(cursor
									.getColumnIndex(SmarPTConstant.ModifiedDate)));
					mExcerciseModel.setNote(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Note)));
					mExcerciseModel.setTitle(cursor.getString(cursor
							.getColumnIndex(SmarPTConstant.Title)));
					mExcerciseModelList.add(mExcerciseModel);
				}

				object = mExcerciseModelList;

			} else {
				object = NO_RECORD_FOUND;

			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

	/**
	 * Returns appointment rows whose Month column equals Month, matched as text. A month with no
	 * appointments yields the sentinel string, not an empty list.
	 */
	public Object getAppointment(String Month) {
		try {

			cursor = mDatabase.fetch(SmarPTConstant.Appointment, null,
					SmarPTConstant.Month + " = ?", new String[] { Month }, null, null);

			List<AppointmentModel> appointmentModelList = new ArrayList<AppointmentModel>();
			appointmentModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					AppointmentModel appointmentModel = new AppointmentModel();
					// The local row id from AppmtID is read as an int, while the appointment id
					// from AppointmentId is kept as a string in its own field.
					appointmentModel.setID(cursor.getInt(cursor.getColumnIndex(SmarPTConstant.AppmtID)));
					appointmentModel.setAppointmentDate(cursor.getString(cursor.getColumnIndex(SmarPTConstant.AppointmentDate)));
					appointmentModel.setAppointmentReason(cursor.getString(cursor.getColumnIndex(SmarPTConstant.AppointmentReason)));
					appointmentModel.setMonth(cursor.getString(cursor.getColumnIndex(SmarPTConstant.Month)));
					appointmentModel.setApppointmentID(cursor.getString(cursor.getColumnIndex(SmarPTConstant.AppointmentId)));
					appointmentModel.setPatientID(cursor.getString(cursor.getColumnIndex(SmarPTConstant.PatientID)));
					appointmentModelList.add(appointmentModel);
				}

				object = appointmentModelList;

			} else {
				object = NO_RECORD_FOUND;

			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

	/**
	 * Reads all reminder rows without a filter and copies eleven columns, including start and end
	 * dates and the morning, lunch, evening and alert times as strings.
	 */
	public Object getReminder() {
		try {

			cursor = mDatabase.fetch(SmarPTConstant.Reminder, null, null,
					null, null, null);

			List<ReminderModel> reminderModelList = new ArrayList<ReminderModel>();
			reminderModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					ReminderModel reminderModel = new ReminderModel();
					// The row id is read as an int; the event id and patient id are kept as
					// strings alongside it.
					reminderModel.setID(cursor.getInt(cursor.getColumnIndex(SmarPTConstant.ReminderID)));
					reminderModel.setExercise(cursor.getString(cursor.getColumnIndex(SmarPTConstant.ReminderExercise)));
					reminderModel.setDescription(cursor.getString(cursor.getColumnIndex(SmarPTConstant.ReminderDescriptin)));
					reminderModel.setStartDate(cursor.getString(cursor.getColumnIndex(SmarPTConstant.ReminderStart)));
					reminderModel.setEndDate(cursor.getString(cursor.getColumnIndex(SmarPTConstant.ReminderEnd)));
					reminderModel.setMorningTime(cursor.getString(cursor.getColumnIndex(SmarPTConstant.MorningTime)));
					reminderModel.setLunchTime(cursor.getString(cursor.getColumnIndex(SmarPTConstant.LunchTime)));
					reminderModel.setEveningTime(cursor.getString(cursor.getColumnIndex(SmarPTConstant.EveningTime)));
					reminderModel.setAlertTime(cursor.getString(cursor.getColumnIndex(SmarPTConstant.ReminderAlertTime)));
					reminderModel.setEventID(cursor.getString(cursor.getColumnIndex(SmarPTConstant.EventID)));
					reminderModel.setPatientID(cursor.getString(cursor.getColumnIndex(SmarPTConstant.PatientID)));
					reminderModelList.add(reminderModel);
				}

				object = reminderModelList;

			} else {
				object = NO_RECORD_FOUND;

			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

	/**
	 * Fills the seven placeholders positionally from dates, so dates[0] binds the first one. Only
	 * async equal to 0 uses dates at all; for example, async 1 with dates null still reads every
	 * tracker row.
	 */
	public Object getExerciseTracker(String[] dates, int async) {
		try {
			// 0 filters by the seven given dates, anything else reads all rows
			if(async==0){
				cursor = mDatabase.fetch(SmarPTConstant.ExerciseTracker, null,
						SmarPTConstant.TrackerDate + " IN(?, ?, ?, ?, ?, ?, ?)", dates, null, null);
			}else
			cursor = mDatabase.fetch(SmarPTConstant.ExerciseTracker, null, null,
					null, null, null);

			
			
			List<ExcerciseTrackerModel> mExcerciseModelList = new ArrayList<ExcerciseTrackerModel>();
			mExcerciseModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					ExcerciseTrackerModel mExcerciseModel = new ExcerciseTrackerModel();
					// Reps, sets, holds and sessions are stored as strings exactly as read, with
					// no numeric conversion.
					mExcerciseModel.setID(cursor.getInt(cursor.getColumnIndex(SmarPTConstant.TrackerID)));
					mExcerciseModel.setExercise(cursor.getString(cursor.getColumnIndex(SmarPTConstant.TrackerExercise)));
					mExcerciseModel.setDate(cursor.getString(cursor.getColumnIndex(SmarPTConstant.TrackerDate)));
					mExcerciseModel.setTime(cursor.getString(cursor.getColumnIndex(SmarPTConstant.TrackerTime)));
					mExcerciseModel.setNotes(cursor.getString(cursor.getColumnIndex(SmarPTConstant.TrackerNotes)));
					mExcerciseModel.setReps(cursor.getString(cursor.getColumnIndex(SmarPTConstant.TrackerReps)));
					mExcerciseModel.setSets(cursor.getString(cursor.getColumnIndex(SmarPTConstant.TrackerSets)));
					mExcerciseModel.setHolds(cursor.getString(cursor.getColumnIndex(SmarPTConstant.TrackerHolds)));
					mExcerciseModel.setSessions(cursor.getString(cursor.getColumnIndex(SmarPTConstant.TrackerSessions)));
					mExcerciseModelList.add(mExcerciseModel);
				}

				object = mExcerciseModelList;

			} else {
				object = NO_RECORD_FOUND;

			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

	/**
	 * Reads all offer rows; the model id comes from the literal column "OfferNormalId" while the
	 * other four columns go through SmarPTConstant names.
	 */
	public Object getOffers() {
		try {

			cursor = mDatabase.fetch(SmarPTConstant.Offer, null, null,
					null, null, null);

			List<OfferModel> offerModelList = new ArrayList<OfferModel>();
			offerModelList.clear();
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					OfferModel offerModel = new OfferModel();
					offerModel.set$id(cursor.getString(cursor.getColumnIndex("OfferNormalId")));
					offerModel.setOfferId(cursor.getString(cursor.getColumnIndex(SmarPTConstant.OfferId)));
					offerModel.setOfferName(cursor.getString(cursor.getColumnIndex(SmarPTConstant.OfferName)));
					offerModel.setOfferDetails(cursor.getString(cursor.getColumnIndex(SmarPTConstant.OfferDetails)));
					offerModel.setDateCreated(cursor.getString(cursor.getColumnIndex(SmarPTConstant.DateCreated)));
					
					
					offerModelList.add(offerModel);
				}

				object = offerModelList;

			} else {
				object = NO_RECORD_FOUND;

			}
		} catch (Exception e) {
			object = e.getMessage();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return object;
	}

}
