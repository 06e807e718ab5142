/*
 * Holds the app's shared string constants: the server base address and help links, API paths,
 * push-notification tags, JSON field names read from server responses, bundle argument keys and
 * fragment tags. Every value except the fragment keys at the end is public static but not final,
 * so any code can reassign it at run time. Several constants share the same text, such as
 * ARTICLESMOB and ARTICLEMOB, or the "ID", "Exercise", "Notes" and "Time" keys used in several
 * sections. Because of this, a value alone does not tell which section it came from.
 */
package com.brivovo.utilities;

public class SmarPTConstant {

	/*
	 * BASE URL
	 */

	
	public static String BASE_URL = "https://www.clinicapp.example/api/";
	
	
	/*
	 * FOR HELP
	 */

	public static String HELP_VIDEO_URL = "http://www.youtube.com/v/Yyz3PlP8iAc";
	/**
	 * Full address of the help page, not relative to BASE_URL.
	 */
	public static String HELP_TEXT_URL = "https://www.clinicapp.example/content/mobilehelp/index.html";
	

	/*
	 * Api url
	 */

	public static String LOGIN = "LoginMobileApp";
	/**
	 * None of the API paths starts with a slash while BASE_URL ends with one, so joining the two
	 * by plain concatenation yields a single separator.
	 */
	public static String FORGOT_PASSWORD = "GeneralSettingMob/ForgotPassword";
	public static String CHANGE_PASSWORD = "GeneralSettingMob/ChangePassword";
	public static String LOGOUT = "LogoutMob";
	public static String CHECK_LOGIN = "CheckLoginStatusMob";
	public static String SEND_NOTIFICATION = "SendNotificationMob";
	public static String NEWSMOB = "NewsMob";
	public static String ARTICLESMOB = "ArticleMob";
	public static String FAQURLMOB = "FAQMob";
	public static String DATA_MOBILE = "DataMobile";
	public static String ABOUTUSMOB = "AboutUsMob";
	/**
	 * Some paths include a controller segment before a slash, so they are two levels deep.
	 */
	public static String APPOINTMENTMOB = "Appointment/Details";
	/**
	 * Same text as ARTICLESMOB.
	 */
	public static String ARTICLEMOB = "ArticleMob";
	public static String CONDITIONMOB = "ConditionMob";
	public static String EXERCISEMOB = "HepMob";
	/**
	 * The value is "ReminderMob", as written here.
	 */
	public static String REMAINDERMOB = "ReminderMob";
	public static String REFER_FRIEND = "ReferrFriend";

	/*
	 * Other Constants
	 */

	public static String TAG_GET_ARGUMENTS = "NotesArguments";
	/**
	 * Keys for values passed between screens in argument bundles; sender and receiver must use the
	 * same constant.
	 */
	public static String TAG_GET_CONDITIONS_ARGUMENTS = "ConditionArguments";
	public static String TAG_GET_SUBEXERCISE_ARGUMENTS = "SubExerciseArguments";
	public static String TAG_GET_SUBEXERCISEDETAIL_ARGUMENTS = "SubExerciseDetailArguments";
	public static String TAG_REPLACE_HOMEFRAGMENT = "replacehomeFragment";
	/**
	 * Push tags are compared as exact text, so case and plural forms such as "ArticlesDelete"
	 * against "ArticleCreate" must match what the server sends.
	 */
	public static String PUSH_TAG_ARTICLE = "ArticleCreate";
	public static String PUSH_TAG_EDIT_ARTICLE = "ArticleEdit";
	public static String PUSH_TAG_DELETE_ARTICLE = "ArticlesDelete";

	public static String PUSH_TAG_NEWS = "NewsCreate";
	public static String PUSH_TAG_EDIT_NEWS = "NewsEdit";
	public static String PUSH_TAG_DELETE_NEWS = "NewsDelete";

	/**
	 * The FAQ, condition, exercise, appointment and about-us groups define only create and edit
	 * tags here, with no delete tag.
	 */
	public static String PUSH_TAG_FAQ = "FaqCreate";
	public static String PUSH_TAG_EDIT_FAQ = "FaqEdit";

	public static String PUSH_TAG_CONDITION = "ConditionCreate";
	public static String PUSH_TAG_EDIT_CONDITION = "ConditionEdit";

	public static String PUSH_TAG_EXCERCISE = "HepCreate";
	public static String PUSH_TAG_EDIT_EXERCISE = "HepEdit";

	public static String PUSH_TAG_APPOINTMENT = "AppointmentCreate";
	public static String PUSH_TAG_EDIT_APPOINTMENT = "AppointmentEdit";

	public static String PUSH_TAG_ABOUT_US = "AboutusCreate";
	public static String PUSH_TAG_EDIT_ABOUT_US = "AboutusEdit";
	
	/**
	 * Same text as the Offer response tag.
	 */
	public static String PUSH_TAG_OFFER = "Offer";
	public static String PUSH_TAG_REMINDER = "SetReminders";

	/*
	 * ApiResponse tag
	 */

	public static String $ID = "$id";
	/**
	 * Names of response objects; spellings such as "Excercises" must match the server's JSON keys
	 * exactly.
	 */
	public static String PTOfficeDetailMApp = "PTOfficeDetailMApp";
	public static String MobileAppsModel = "MobileAppsModel";
	public static String LogoMobile = "LogoMobile";
	public static String ConditionsVideos = "ConditionsVideos";
	public static String FAQMobile = "FAQMobile";
	public static String MyConditionMasterMobile = "MyConditionMasterMobile";
	public static String MyConditionsC = "MyConditionsC";
	public static String PTName = "PTName";
	public static String Offer="Offer";
	public static String Excercises = "Excercises";
	public static String ArticleMobile = "ArticleMobile";
	public static String NewsMobile = "NewsMobile";

	/*
	 * PTOfficeDetailMApp
	 */

	public static String PTOfficeId = "OfficeId";
	/**
	 * The PT prefix exists only in the Java name; the keys themselves are unprefixed, so
	 * PTOfficeId reads "OfficeId".
	 */
	public static String PTCenterId = "CenterId";
	public static String PTOfficeName = "OfficeName";
	public static String PTLogoUrl = "LogoUrl";
	public static String PTAddress1 = "Address1";
	public static String PTAddress2 = "Address2";
	public static String PTCountry = "Country";
	public static String PTState = "State";
	public static String PTCity = "City";
	public static String PTPostalCode = "PostalCode";
	public static String PTPhone = "Phone";
	public static String PTEmail = "Email";
	public static String PTWebSiteUrl = "WebSiteUrl";
	public static String PTPracticeHours = "PracticeHours";
	public static String PTAboutUs = "AboutUs";
	public static String PTLatitude = "Latitude";
	/**
	 * Paired with PTLatitude as the office's map position.
	 */
	public static String PTLongitude = "Longitude";

	/*
	 * FAQ
	 */
	public static String FAQID = "FAQID";
	/**
	 * Key for the question text, paired with Answer.
	 */
	public static String FAQ1 = "FAQ1";
	public static String Answer = "Answer";
	public static String ModifiedDate = "ModifiedDate";
	public static String FAQStatus = "FAQStatus";

	/*
	 * my Conditins Video
	 */

	public static String VideoURL = "VideoURL";
	/**
	 * Fields of each condition video entry, together with VideoURL.
	 */
	public static String VideoTitle = "VideoTitle";
	public static String VideoNotes = "VideoNotes";

	/*
	 * Conditions
	 */

	public static String ConditionId = "ConditionId";
	/**
	 * Together with ConditionId, the keys of a condition record.
	 */
	public static String ConditionName = "ConditionName";
	public static String Description = "Description";
	public static String CreatedOn = "CreatedOn";
	public static String ModifiedOn = "ModifiedOn";
	public static String ConditionVideoStatus = "ConditionVideoStatus";
	public static String Resources = "Resources";
	public static String DownloadVideoURL = "DownloadVideoURL";
	public static String ConditionsImages = "ConditionsImages";
	public static String MasterIdFk = "MasterIdFk";
	public static String MyConditionId = "MyConditionId";
	public static String FrameURL = "FrameURL";

	/*
	 * My condition List
	 */
	public static String ConditionsMatchID = "ConditionsMatchID";
	/**
	 * Differs from ConditionId only in the case of its last letter; JSON key lookups are
	 * case-sensitive, so the two are not interchangeable.
	 */
	public static String ConditionID = "ConditionID";

	/**
	 * Keys of a home exercise program entry.
	 */
	public static String HEPId = "HEPId";
	public static String Title = "Title";
	public static String Note = "Note";
	public static String CreatedDate = "CreatedDate";
	public static String ExercisesStatus = "ExercisesStatus";

	/**
	 * Keys of sub-exercises nested under an exercise.
	 */
	public static String SubExcercises = "SubExcercises";
	public static String ExcerciseID = "ExcerciseID";
	public static String DetailId = "DetailId";
	public static String HEPIdFk = "HEPIdFk";
	public static String HEPName = "HEPName";
	public static String HEPDescription = "HEPDescription";
	public static String CenterScreen = "CenterScreen";
	public static String LeftScreen = "LeftScreen";
	public static String RightScreen = "RightScreen";
	public static String VideoUrl = "VideoUrl";
	public static String ExerciseNotes = "ExerciseNotes";
	public static String RoutineId = "RoutineId";
	public static String SubExcercisesStatus = "SubExcercisesStatus";
	public static String Instructions = "Instructions";
	/**
	 * The value ends in "Id" even though the name ends in "ID".
	 */
	public static String SubExcerciseID = "SubExcerciseId";
	public static String InstructionId = "InstructionId";
	public static String ParameterName = "ParameterName";
	public static String Duration = "Duration";
	public static String ParameterValue = "ParameterValue";
	public static String InstructionMatchID = "InstructionMatchID";
	/**
	 * The value is spelled exactly as the name is.
	 */
	public static String IntructionNormalId = "IntructionNormalId";
	
	/*
	 * Offer
	 */
	public static String OfferId = "OfferId";
	/**
	 * Keys of an offer record.
	 */
	public static String OfferName = "OfferName";
	public static String OfferDetails = "OfferDetails";
	public static String DateCreated = "DateCreated";
	
	/*
	 * Articles
	 */

	public static String ArticleMobileID = "ArticleMobileID";
	/**
	 * Keys of an article record.
	 */
	public static String ArticleID = "ArticleID";
	public static String HeadLine = "HeadLine";
	public static String Body= "Body";
	public static String ImageThumb = "ImageThumb";	
	public static String ArticleStatus = "ArticleStatus";
	
	/*
	 * News
	 */
	public static String NewsMobileID = "NewsMobileID";	
	/**
	 * Keys of a news record; Status is a separate key from NewsStatus.
	 */
	public static String NewsID = "NewsID";
	public static String Status = "Status";	
	public static String NewsStatus = "NewsStatus";
	
	
	/*
	 * Add Notes
	 */
		
	public static String Notes ="Notes";
	public static String Desc ="Desc";
	/**
	 * The only key in the notes group written in capitals.
	 */
	public static String DateTime = "DATETIME";
	public static String MasterMobileId = "MasterMobileId";
	public static String MasterId = "MasterId";
	public static String PatientId = "PatientId";
	public static String ConditionNotes = "ConditionNotes";
	
	/*
	 * Appointment 
	 */
	
	public static String Appointment = "Appointment";
	/**
	 * "ID" is shared with ReminderID and TrackerID.
	 */
	public static String AppmtID = "ID";
	public static String DoctorName = "DoctorName";	
	public static String AppointmentReason = "AppointmentReason";
	public static String Details = "Details";	
	public static String ModeOfContact = "ModeOfContact";
	public static String AppointmentId = "AppointmentId";	
	public static String IsAccepted = "IsAccepted";
	public static String Time = "Time";
	public static String AppointmentDate = "AppointmentDate";
	public static String AppointmentStartDate = "AppointmentStartDate";
	public static String AppointmentEndDate = "AppointmentEndDate";	
	/**
	 * Key for the month value within the appointment group.
	 */
	public static String Month = "Month";
	
	/*
	 * Reminder
	 */
	
	public static String Reminder = "Reminder";
	/**
	 * Same text as AppmtID, used within the reminder group.
	 */
	public static String ReminderID = "ID";	
	/**
	 * Same text as TrackerExercise.
	 */
	public static String ReminderExercise = "Exercise";
	public static String ReminderDescriptin = "ReminderDescription";
	public static String ReminderStart = "StartDate";
	public static String ReminderEnd = "EndDate";	
	public static String ReminderAlertTime = "ReminderAlert";	
	public static String MorningTime = "MorningTime";
	public static String LunchTime = "LunchTime";	
	public static String EveningTime = "EveningTime";
	public static String EventID = "EventID";
	/**
	 * Differs from PatientId only in letter case.
	 */
	public static String PatientID ="PatientID";
	
	
	/*
	 * ExerciseTracker
	 */
	
	public static String ExerciseTracker = "ExerciseTracker";
	/**
	 * Exercise tracker keys reuse generic names such as "Date", "Time" and "Notes".
	 */
	public static String TrackerID = "ID";	
	public static String TrackerExercise = "Exercise";
	public static String TrackerDate = "Date";
	public static String TrackerTime = "Time";	
	public static String TrackerNotes = "Notes";	
	/**
	 * The tracker's reps, sets, holds and sessions counts are each read under its own key.
	 */
	public static String TrackerReps = "Reps";
	public static String TrackerSets = "Sets";
	public static String TrackerHolds = "Holds";
	public static String TrackerSessions = "Sessions";
	
	
	/*
	 * Fragment key
	 */
	
	public static final String MY_CONDITION_DETAIL_FRAGMENT = "MyConditionsDetailFragment";
	/**
	 * Fragment keys are final, so they are compile-time constants and can serve as switch case
	 * labels.
	 */
	public static final String MY_CONDITION_LIST = "MyConditionsListFragment";
	public static final String MY_CONDITION_C = "MyConditionFragment";
	public static final String SUBEXERCISE_FRAGMENT =  "SubExerciseFragment";
	/**
	 * The value is spelled "SubexercisDetailFragment", so code should use this constant rather
	 * than retype the text.
	 */
	public static final String SUBEXERCISE_DETAIL_FRAGMENT ="SubexercisDetailFragment";
	public static final String ABOUT_US_FRAGMENT = "AboutUsFragment";
	public static final String HELP_FRAGMENT = "HelpFragment";
	public static final String HELP_DETAILS_FRAGMENT ="HelpDetailsFragment";
	public static final String INFO_FRAGMENT ="InfoFragment";
	public static final String FAQ_FRAGMENT ="FaqFragment";
	public static final String NEWSARTICLE_DETAIL_FRAGMENT ="NewsArticle_Detail_Fragment";
	public static final String ADD_NOTE_FRAGMENT ="AddNoteFragment";
	public static final String NOTE_LIST_FRAGMENT ="NoteListFragment";
	public static final String APPOINTMENT_SCREEN_FRAGMENT ="AppointmentScreenFragment";
	public static final String APPOINTMENT_DETAIL_FRAGMENT ="AppointmentDetailFragment";
	public static final String REMINDER_DETAIL_FRAGMENT ="ReminderDetailFragment";
	public static final String ADD_REMINDER_FRAGMENT ="AddReminderFragment";
	public static final String WEEKLY_TRAKER_FRAGMENT ="WeeklyTrakerFragment";
	public static final String LOG_FRAGMENT ="LogFragment";
	public static final String SETTINGS_FRAGMENT ="SettingsFragment";
	public static final String CALENDAR_LIST_FRAGMENT="CalendarListFragment";
	/**
	 * Tag for the exercise tracker screen.
	 */
	public static final String EXERCISETRACKER_FRAGMENT="ExerciseTrackerFragment";
}
