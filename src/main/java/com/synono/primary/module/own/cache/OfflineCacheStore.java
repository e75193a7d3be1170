/*
 * Keeps an offline cache of downloaded lessons, their chapters, the classes they belong to,
 * download items and play records, each kind stored as one JSON array under its own key. Every
 * save builds JSON text by hand for the whole list, parses it into a JSONArray, passes it to
 * cache.a with its key and then calls cache.a(); every read turns the stored array back into model
 * objects. Updates follow one pattern: read the full list, find an entry by its identifying ids,
 * replace, append or remove it, then write the full list back. Removing a class cascades to its
 * chapters, and removing a chapter cascades to its lessons and their play records.
 */
package com.synono.primary.module.own.cache;

import android.content.Context;

import com.synono.primary.module.course.model.ChapterInfo;
import com.synono.primary.module.course.model.ClassEnrollment;
import com.synono.primary.module.course.model.DownloadItem;
import com.synono.primary.module.course.model.LessonVideo;
import com.synono.primary.module.own.model.DownloadRecord;
import com.synono.primary.util.FileUtils;
import com.ruking.library.handler.h;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCacheStore {
    /**
     * Passed, together with the static context and an empty string, to the h constructor in
     * initCache.
     */
    private final String configName = "config";
    /**
     * Static, so it is shared by every instance and by the static methods; each new
     * OfflineCacheStore replaces it.
     */
    private static h cache;
    private static Context context;

    /**
     * Constructing an instance is what sets the static cache, so one must exist before a static
     * method such as getCourseDetails runs, or that call dereferences a null cache.
     */
    public OfflineCacheStore() {
        initCache();
    }

    private void initCache() {
        cache = new h(context, configName, "");
    }

    /**
     * Wraps already-serialised items in brackets with commas between them: items {"a":"1"} and
     * {"b":"2"} give [{"a":"1"},{"b":"2"}], and an empty list gives [], which parses to an empty
     * JSONArray.
     */
    private static String joinJsonItems(List items) {
        String joined = "[";
        for (int i = 0; i < items.size(); i++) {
            joined += (String) items.get(i);
            if (i != items.size() - 1) {
                joined += ",";
            }
        }
        return joined + "]";
    }

    // A text value as it stands between the quotes of a JSON string.
    private static String escape(Object value) {
        // JSONObject.quote adds the surrounding quotes and escapes the content; cutting the first
        // and last character keeps only the escaped content. For a"b, quote gives "a\"b" and the
        // result is a\"b. A null value first becomes the text null through String.valueOf.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * The record time goes out unquoted, as a JSON number, while the other values sit inside
     * quotes. A null getter result becomes the text null there, and url passes through escape so
     * that quotes or backslashes in it do not break the array parse in savePlayRecords.
     */
    private static String playRecordToJson(DownloadRecord record) {
        return "{\"classId\":\"" + record.getClassId() + "" +
                "\",\"courseId\":\"" + record.getCourseId() + "" +
                "\",\"recodeTime\":" + record.getRecordTime() + "" +
                ",\"expiration_time\":\"" + record.getExpirationTime() + "" +
                "\",\"url\":\"" + escape(record.getUrl()) + "" +
                "\",\"downState\":\"" + record.getDownState() + "\"}";
    }

    /**
     * Every value, including score, size and the duration under the key durring, is written as a
     * JSON string. courseName, jiaoCai and teacherName pass through escape.
     */
    private static String courseDetailToJson(LessonVideo lessonVideo) {
        return "{\"id\":\"" + lessonVideo.getId() + "" +
                "\",\"courseName\":\"" + escape(lessonVideo.getCourseName()) + "" +
                "\",\"chapterId\":\"" + lessonVideo.getChapterId() + "" +
                "\",\"myClassId\":\"" + lessonVideo.getMyClassId() + "" +
                "\",\"teacherId\":\"" + lessonVideo.getTeacherId() + "" +
                "\",\"yearTf\":\"" + lessonVideo.getYearTf() + "" +
                "\",\"orderId\":\"" + lessonVideo.getOrderId() + "" +
                "\",\"expireDate\":\"" + lessonVideo.getExpireDate() + "" +
                "\",\"jiaoCai\":\"" + escape(lessonVideo.getJiaoCai()) + "" +
                "\",\"score\":\"" + lessonVideo.getScore() + "\"," +
                "\"teacherName\":\"" + escape(lessonVideo.getTeacherName()) + "\"," +
                "\"size\":\"" + lessonVideo.getSize() + "\"," +
                "\"durring\":\"" + lessonVideo.getDuration() + "\"}";
    }

    /**
     * downCount is stored as a string like every other field; myClassName, teacherName and jiaoCai
     * pass through escape.
     */
    private static String myClassToJson(ClassEnrollment classId) {
        return "{\"idAuto\":\"" + classId.getIdAuto() + "" +
                "\",\"myClassId\":\"" + classId.getMyClassId() + "" +
                "\",\"myClassName\":\"" + escape(classId.getMyClassName()) + "" +
                "\",\"teacherId\":\"" + classId.getTeacherId() + "" +
                "\",\"teacherName\":\"" + escape(classId.getTeacherName()) + "" +
                "\",\"yearTf\":\"" + classId.getYearTf() + "" +
                "\",\"downCount\":\"" + classId.getDownCount() + "" +
                "\",\"expireDate\":\"" + classId.getExpireDate() + "" +
                "\",\"jiaoCai\":\"" + escape(classId.getJiaoCai()) + "" +
                "\",\"score\":\"" + classId.getScore() + "\"}";
    }

    /**
     * chapterName passes through escape; the ids, yearTf and expireDate are inserted as they
     * stand.
     */
    private static String chapterToJson(ChapterInfo chapterInfo) {
        return "{\"id\":\"" + chapterInfo.getId() + "" +
                "\",\"chapterName\":\"" + escape(chapterInfo.getChapterName()) + "" +
                "\",\"myClassId\":\"" + chapterInfo.getMyClassId() + "" +
                "\",\"teacherId\":\"" + chapterInfo.getTeacherId() + "" +
                "\",\"yearTf\":\"" + chapterInfo.getYearTf() + "" +
                "" +
                "\",\"expireDate\":\"" + chapterInfo.getExpireDate() + "\"}";
    }

    /**
     * getUniqueKey is written under the key uuid and getDuration under durring. All values become
     * JSON strings, and the names, jiaoCai and downloadUrl pass through escape.
     */
    private static String movieItemToJson(DownloadItem downloadItem) {
        return "{\"id\":\"" + downloadItem.getId() + "" +
                "\",\"courseId\":\"" + downloadItem.getCourseId() + "" +
                "" +
                "\",\"courseName\":\"" + escape(downloadItem.getCourseName()) + "" +
                "\",\"chapterName\":\"" + escape(downloadItem.getChapterName()) + "" +
                "\",\"chapterId\":\"" + downloadItem.getChapterId() + "" +
                "\",\"myClassId\":\"" + downloadItem.getMyClassId() + "" +
                "\",\"myClassName\":\"" + escape(downloadItem.getMyClassName()) + "" +
                "\",\"teacherId\":\"" + downloadItem.getTeacherId() + "" +
                "" +
                "\",\"teacherName\":\"" + escape(downloadItem.getTeacherName()) + "" +
                "\",\"yearTf\":\"" + downloadItem.getYearTf() + "" +
                "\",\"orderId\":\"" + downloadItem.getOrderId() + "" +
                "\",\"expireDate\":\"" + downloadItem.getExpireDate() + "" +
                "\",\"progressCount\":\"" + downloadItem.getProgressCount() + "" +
                "\",\"currentProgress\":\"" + downloadItem.getCurrentProgress() + "" +
                "\",\"downloadState\":\"" + downloadItem.getDownloadState() + "" +
                "\",\"downloadUrl\":\"" + escape(downloadItem.getDownloadUrl()) + "" +
                "\",\"percentage\":\"" + downloadItem.getPercentage() + "" +
                "\",\"uuid\":\"" + downloadItem.getUniqueKey() + "" +
                "\",\"jiaoCai\":\"" + escape(downloadItem.getJiaoCai()) + "" +
                "\",\"score\":\"" + downloadItem.getScore() + "\"" +
                "" +
                ",\"durring\":\"" + downloadItem.getDuration() + "\"}";
    }

    /**
     * Replaces the whole stored play-record list with this one, so callers must pass the complete
     * list, not just changed entries.
     */
    public void savePlayRecords(List list) {
        try {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                items.add(playRecordToJson((DownloadRecord) list.get(i)));
            }
            // The built text is parsed before anything is written. If the text is not valid JSON,
            // the JSONException is printed and cache.a is never reached, so the previously stored
            // list stays.
            JSONArray jsonArray = new JSONArray(joinJsonItems(items));
            cache.a("playRecode", jsonArray);
            cache.a();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing or empty array yields an empty list. Each stored element is
     * cast to JSONObject before DownloadRecord.parse sees it.
     */
    public List getPlayRecords() {
        JSONArray jsonArray = cache.a("playRecode");
        List list = new ArrayList<DownloadRecord>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            list.add(DownloadRecord.parse((JSONObject) jsonArray.opt(i)));
        }
        return list;
    }

    /**
     * Returns the first record whose class id equals myClassId and whose course id equals the
     * courseName argument, or null when none matches.
     */
    public DownloadRecord findPlayRecord(String myClassId, String courseName) {
        List playRecords = getPlayRecords();
        if (playRecords == null) {
            return null;
        }
        for (int i = 0; i < playRecords.size(); i++) {
            DownloadRecord recordInfo = (DownloadRecord) playRecords.get(i);
            if (recordInfo.getClassId().equals(myClassId) && recordInfo.getCourseId().equals(courseName)) {
                return (DownloadRecord) playRecords.get(i);
            }
        }
        return null;
    }

    /**
     * Upserts one record, matched on class id plus course id, and persists the full list.
     */
    public void savePlayRecord(DownloadRecord recordInfo) {
        List playRecords = getPlayRecords();
        if (playRecords != null) {
            for (int i = 0; i < playRecords.size(); i++) {
                DownloadRecord recordInfo1 = (DownloadRecord) playRecords.get(i);
                if (recordInfo1.getClassId().equals(recordInfo.getClassId()) && recordInfo1.getCourseId().equals(recordInfo.getCourseId())) {
                    // The stored time wins over the incoming one: stored 120 with incoming 0 saves
                    // 120.
                    recordInfo.setRecordTime(recordInfo1.getRecordTime());
                    // An incoming record without a url inherits the stored url; a non-empty
                    // incoming url replaces it.
                    if (recordInfo.getUrl() == null || recordInfo.getUrl().length() == 0) {
                        recordInfo.setUrl(recordInfo1.getUrl());
                    }
                    // Removing and inserting at the same index keeps the list order stable.
                    playRecords.remove(i);
                    playRecords.add(i, recordInfo);
                    savePlayRecords(playRecords);
                    return;
                }
            }
            // No match: the record is appended with its own time and url.
            playRecords.add(recordInfo);
            savePlayRecords(playRecords);
            return;
        }
        List<DownloadRecord> downloadRecords = new ArrayList<>();
        downloadRecords.add(recordInfo);
        savePlayRecords(downloadRecords);
    }

    // Replaces the matching record (or drops it when deleting); appends it when absent and not deleting.
    public List mergePlayRecord(List playRecords, DownloadRecord recordInfo, boolean isDelete) {
        // Works on the caller's list in place and returns that same list without writing anything;
        // the caller must save it.
        int i = 0;
        while (true) {
            if (i >= playRecords.size()) {
                break;
            }
            DownloadRecord recordInfo1 = (DownloadRecord) playRecords.get(i);
            if (recordInfo1.getClassId().equals(recordInfo.getClassId()) && recordInfo1.getCourseId()
                    .equals(recordInfo.getCourseId())) {
                recordInfo.setRecordTime(recordInfo1.getRecordTime());
                if (recordInfo.getUrl() == null || recordInfo.getUrl().length() == 0) {
                    recordInfo.setUrl(recordInfo1.getUrl());
                }
                // When deleting, the match is dropped and not re-inserted, although its time and
                // url were still copied onto recordInfo above.
                playRecords.remove(i);
                if (!isDelete) {
                    playRecords.add(i, recordInfo);
                }
                return playRecords;
            } else {
                i++;
            }
        }
        // Deleting a record that is not in the list leaves the list unchanged.
        if (!isDelete) {
            playRecords.add(recordInfo);
        }
        return playRecords;
    }

    /**
     * Unlike savePlayRecord, the incoming time overwrites the stored one, and every other stored
     * field is kept. A record with no match is appended whole.
     */
    public void updatePlayRecord(DownloadRecord record) {
        List playRecords = getPlayRecords();
        if (playRecords != null) {
            for (int i = 0; i < playRecords.size(); i++) {
                DownloadRecord recordInfo = (DownloadRecord) playRecords.get(i);
                if (recordInfo.getClassId().equals(record.getClassId()) && recordInfo.getCourseId().equals(record.getCourseId())) {
                    recordInfo.setRecordTime(record.getRecordTime());
                    savePlayRecords(playRecords);
                    return;
                }
            }
            playRecords.add(record);
            savePlayRecords(playRecords);
            return;
        }
        List<DownloadRecord> recordInfo = new ArrayList<>();
        recordInfo.add(record);
        savePlayRecords(recordInfo);
    }

    /**
     * Removes only the first record matching both class id and course id, then rewrites the list.
     * With no match, nothing is written.
     */
    public void deletePlayRecord(DownloadRecord record) {
        List playRecords = getPlayRecords();
        if (playRecords != null) {
            for (int i = 0; i < playRecords.size(); i++) {
                DownloadRecord recordInfo = (DownloadRecord) playRecords.get(i);
                if (recordInfo.getClassId().equals(record.getClassId()) && recordInfo.getCourseId().equals(record.getCourseId())) {
                    playRecords.remove(i);
                    savePlayRecords(playRecords);
                    return;
                }
            }
        }
    }

    /**
     * Rewrites the whole lesson-detail list under EOffDetall, with the same build, parse and write
     * steps as savePlayRecords.
     */
    public static void saveCourseDetails(List listInfo) {
        try {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < listInfo.size(); i++) {
                items.add(courseDetailToJson((LessonVideo) listInfo.get(i)));
            }
            JSONArray jsonArray = new JSONArray(joinJsonItems(items));
            cache.a("EOffDetall", jsonArray);
            cache.a();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing or empty data gives an empty list; each element goes through LessonVideo.fromJson.
     */
    public static List getCourseDetails() {
        JSONArray jsonArray = cache.a("EOffDetall");
        List list = new ArrayList<LessonVideo>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            list.add(LessonVideo.fromJson((JSONObject) jsonArray.opt(i)));
        }
        return list;
    }

    /**
     * Keeps lessons whose class id equals myClassId, in stored order. saveCourse uses the size of
     * this list as the class's downCount.
     */
    public static List getCourseDetailsByClass(String myClassId) {
        List courseDetails = getCourseDetails();
        List<LessonVideo> list = new ArrayList<>();
        if (courseDetails != null) {
            for (int i = 0; i < courseDetails.size(); i++) {
                LessonVideo lessonVideo = (LessonVideo) courseDetails.get(i);
                if (lessonVideo.getMyClassId().equals(myClassId)) {
                    list.add(lessonVideo);
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Filters on both class id and chapter id. removeChapter uses it to find the lessons to delete
     * along with a chapter.
     */
    public List getCourseDetailsByClassAndChapter(String classId, String chapterId) {
        List courseDetails = getCourseDetails();
        List<LessonVideo> list = new ArrayList<>();
        if (courseDetails != null) {
            for (int i = 0; i < courseDetails.size(); i++) {
                LessonVideo lessonVideo = (LessonVideo) courseDetails.get(i);
                if (lessonVideo.getMyClassId().equals(classId) && lessonVideo.getChapterId().equals(chapterId)) {
                    list.add(lessonVideo);
                }
            }
            return list;
        } else {
            return list;
        }
    }

    /**
     * A lesson already cached under the same class id and lesson id is left as stored and nothing
     * is written, so changed fields for an existing lesson are not saved through this method.
     */
    public static void addCourseDetail(LessonVideo lessonVideo) {
        List courseDetails = getCourseDetails();
        if (courseDetails != null) {
            for (int i = 0; i < courseDetails.size(); i++) {
                LessonVideo oldLesson = (LessonVideo) courseDetails.get(i);
                if (oldLesson.getMyClassId().equals(lessonVideo.getMyClassId()) && oldLesson.getId().equals(lessonVideo.getId())) {
                    return;
                }
            }
            courseDetails.add(lessonVideo);
            saveCourseDetails(courseDetails);
            return;
        }
        List<LessonVideo> lessonVideos = new ArrayList<>();
        lessonVideos.add(lessonVideo);
        saveCourseDetails(lessonVideos);
    }

    /**
     * Removes the first lesson matching class id and lesson id, then also clears its play record.
     */
    public void removeCourseDetail(LessonVideo lessonVideo) {
        List courseDetails = getCourseDetails();
        if (courseDetails != null) {
            for (int i = 0; i < courseDetails.size(); i++) {
                LessonVideo lessonVideo1 = (LessonVideo) courseDetails.get(i);
                if (lessonVideo1.getMyClassId().equals(lessonVideo.getMyClassId()) && lessonVideo1.getId().equals(lessonVideo.getId())) {
                    courseDetails.remove(i);
                    // FileUtils.deleteFile is given the lesson's orderId.
                    FileUtils.deleteFile(lessonVideo.getOrderId());
                    saveCourseDetails(courseDetails);
                    // The placeholder record only needs the class id and lesson id, because
                    // deletePlayRecord matches on nothing else.
                    deletePlayRecord(new DownloadRecord(lessonVideo.getMyClassId(), lessonVideo.getId(), 0L, lessonVideo.getExpireDate(), "", 0));
                    return;
                }
            }
        }
    }

    /**
     * Same match and FileUtils.deleteFile call as removeCourseDetail, but applied to the caller's
     * list; nothing is persisted and no play record is touched.
     */
    public void removeCourseDetailFromList(List serverDownloads, LessonVideo lessonVideo) {
        if (serverDownloads != null) {
            for (int i = 0; i < serverDownloads.size(); i++) {
                LessonVideo lessonVideo1 = (LessonVideo) serverDownloads.get(i);
                if (lessonVideo1.getMyClassId().equals(lessonVideo.getMyClassId()) && ((LessonVideo) serverDownloads.get(i)).getId().equals(lessonVideo.getId())) {
                    serverDownloads.remove(i);
                    FileUtils.deleteFile(lessonVideo.getOrderId());
                    return;
                }
            }
        }
    }

    /**
     * Rewrites the whole class list under EMyClassFile.
     */
    public void saveMyClasses(List list) {
        try {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                items.add(myClassToJson((ClassEnrollment) list.get(i)));
            }
            JSONArray jsonArray = new JSONArray(joinJsonItems(items));
            cache.a("EMyClassFile", jsonArray);
            cache.a();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Returns the cached class with the given id.
    public ClassEnrollment findMyClass(String myClassId) {
        // Null when no class matches; if ids repeat, the first match wins.
        List myClasses = getMyClasses();
        if (myClasses != null) {
            for (int i = 0; i < myClasses.size(); i++) {
                ClassEnrollment classInfo = (ClassEnrollment) myClasses.get(i);
                if (classInfo.getMyClassId().equals(myClassId)) {
                    return classInfo;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty list when nothing is stored; elements go through ClassEnrollment.fromJson.
     */
    public List getMyClasses() {
        List list = new ArrayList<ClassEnrollment>();
        JSONArray jsonArray = cache.a("EMyClassFile");
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            list.add(ClassEnrollment.fromJson((JSONObject) jsonArray.opt(i)));
        }
        return list;
    }

    /**
     * Replaces the entry with the same myClassId in place, or appends it. Unlike addCourseDetail,
     * an existing entry is overwritten.
     */
    public void saveMyClass(ClassEnrollment myClass) {
        List myClasses = getMyClasses();
        if (myClasses != null) {
            for (int i = 0; i < myClasses.size(); i++) {
                if (((ClassEnrollment) myClasses.get(i)).getMyClassId().equals(myClass.getMyClassId())) {
                    myClasses.remove(i);
                    myClasses.add(i, myClass);
                    saveMyClasses(myClasses);
                    return;
                }
            }
            myClasses.add(myClass);
            saveMyClasses(myClasses);
            return;
        }
        List<ClassEnrollment> myClass1 = new ArrayList<>();
        myClass1.add(myClass);
        saveMyClasses(myClass1);
    }

    /**
     * Each chapter of the class goes through removeChapter first, which in turn removes that
     * chapter's lessons and their play records; only then is the class itself dropped.
     */
    public void removeMyClass(ClassEnrollment myClass) {
        List myClasses = getMyClasses();
        if (myClasses != null) {
            for (int i = 0; i < myClasses.size(); i++) {
                if (((ClassEnrollment) myClasses.get(i)).getMyClassId().equals(myClass.getMyClassId())) {
                    // The myClasses list read above stays accurate through the cascade, which
                    // rewrites only the chapter, lesson and play-record keys.
                    List chapters = getChaptersByClass(myClass.getMyClassId());
                    for (int j = 0; j < chapters.size(); j++) {
                        removeChapter((ChapterInfo) chapters.get(j));
                    }
                    myClasses.remove(i);
                    saveMyClasses(myClasses);
                    return;
                }
            }
        }
    }

    /**
     * Same cascade as removeMyClass, found by a bare id string instead of an enrollment object.
     */
    public void removeMyClassById(String myClassId) {
        List myClasses = getMyClasses();
        if (myClasses != null) {
            for (int i = 0; i < myClasses.size(); i++) {
                ClassEnrollment myClass = (ClassEnrollment) myClasses.get(i);
                if (myClass.getMyClassId().equals(myClassId)) {
                    List chapters = getChaptersByClass(myClass.getMyClassId());
                    for (int j = 0; j < chapters.size(); j++) {
                        removeChapter((ChapterInfo) chapters.get(j));
                    }
                    myClasses.remove(i);
                    saveMyClasses(myClasses);
                    return;
                }
            }
        }
    }

    /**
     * Rewrites the whole chapter list under EOffChapterFlle.
     */
    public void saveChapters(List list) {
        try {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                items.add(chapterToJson((ChapterInfo) list.get(i)));
            }
            JSONArray jsonArray = new JSONArray(joinJsonItems(items));
            cache.a("EOffChapterFlle", jsonArray);
            cache.a();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is stored; elements go through ChapterInfo.fromJson.
     */
    public List getChapters() {
        List list = new ArrayList<ChapterInfo>();
        JSONArray jsonArray = cache.a("EOffChapterFlle");
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            list.add(ChapterInfo.fromJson((JSONObject) jsonArray.opt(i)));
        }
        return list;
    }

    /**
     * Always returns a list, empty when no chapter belongs to classId.
     */
    public List getChaptersByClass(String classId) {
        List chapters = getChapters();
        List<ChapterInfo> list = new ArrayList<>();
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                ChapterInfo chapterInfo = (ChapterInfo) chapters.get(i);
                if (chapterInfo.getMyClassId().equals(classId)) {
                    list.add(chapterInfo);
                }
            }
            return list;
        } else {
            list = new ArrayList<>();
            return list;
        }
    }

    /**
     * A chapter is identified by class id plus chapter id, so the same chapter id under two
     * classes is stored twice. A match is replaced in place; otherwise the chapter is appended.
     */
    public void saveChapter(ChapterInfo chapterInfo) {
        List chapters = getChapters();
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                ChapterInfo chapterInfo1 = (ChapterInfo) chapters.get(i);
                if (chapterInfo1.getMyClassId().equals(chapterInfo.getMyClassId()) && chapterInfo1.getId().equals(chapterInfo.getId())) {
                    chapters.remove(i);
                    chapters.add(i, chapterInfo);
                    saveChapters(chapters);
                    return;
                }
            }
            chapters.add(chapterInfo);
            saveChapters(chapters);
            return;
        }
        List<ChapterInfo> arrayList = new ArrayList<>();
        arrayList.add(chapterInfo);
        saveChapters(arrayList);
    }

    /**
     * The ChapterInfo parameter is matched by its class id and id. Its lessons are removed before
     * the chapter so that their files and play records are cleared too.
     */
    public void removeChapter(ChapterInfo chapterId) {
        List chapters = getChapters();
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                ChapterInfo chapterInfo = (ChapterInfo) chapters.get(i);
                if (chapterInfo.getMyClassId().equals(chapterId.getMyClassId()) && chapterInfo.getId().equals(chapterId.getId())) {
                    // This cascade rewrites only the lesson and play-record keys, so the chapters
                    // list read above is still current when it is saved.
                    List details = getCourseDetailsByClassAndChapter(chapterId.getMyClassId(), chapterId.getId());
                    for (int j = 0; j < details.size(); j++) {
                        removeCourseDetail((LessonVideo) details.get(j));
                    }
                    chapters.remove(i);
                    saveChapters(chapters);
                    return;
                }
            }
        }
    }

    /**
     * Rewrites the whole download-item list under DownloadMovieItem.
     */
    public void saveDownloadItems(List downloadItems) {
        try {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < downloadItems.size(); i++) {
                items.add(movieItemToJson((DownloadItem) downloadItems.get(i)));
            }
            JSONArray jsonArray = new JSONArray(joinJsonItems(items));
            cache.a("DownloadMovieItem", jsonArray);
            cache.a();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is stored; elements go through DownloadItem.fromJson.
     */
    public List getDownloadItems() {
        List list = new ArrayList<DownloadItem>();
        JSONArray jsonArray = cache.a("DownloadMovieItem");
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            list.add(DownloadItem.fromJson((JSONObject) jsonArray.opt(i)));
        }
        return list;
    }

    /**
     * True when no item shares both class id and course id with downloadItem; an empty list gives
     * true.
     */
    public boolean isDownloadItemAbsent(List downloadItems, DownloadItem downloadItem) {
        boolean isEmpty = true;
        for (int i = 0; i < downloadItems.size(); i++) {
            DownloadItem oldItem = (DownloadItem) downloadItems.get(i);
            if (oldItem.getMyClassId().equals(downloadItem.getMyClassId()) && oldItem.getCourseId().equals(downloadItem.getCourseId())) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    /**
     * Matched on class id plus course id, the item is replaced in place or appended. Every path
     * also saves a play record built from the item's course id, class id, expireDate, downloadUrl
     * and downloadState, with a zero time.
     */
    public void saveDownloadItem(DownloadItem downloadItem) {
        List downloadItems = getDownloadItems();
        if (downloadItems != null) {
            for (int i = 0; i < downloadItems.size(); i++) {
                DownloadItem downloadItem1 = (DownloadItem) downloadItems.get(i);
                if (downloadItem1.getMyClassId().equals(downloadItem.getMyClassId()) && downloadItem1.getCourseId().equals(downloadItem.getCourseId())) {
                    downloadItems.remove(i);
                    downloadItems.add(i, downloadItem);
                    // savePlayRecord keeps an existing record's time, so the 0L only takes effect
                    // for a record that is new.
                    savePlayRecord(new DownloadRecord(downloadItem.getCourseId(), downloadItem.getMyClassId(), 0L, downloadItem.getExpireDate(), downloadItem.getDownloadUrl(), downloadItem.getDownloadState()));
                    saveDownloadItems(downloadItems);
                    return;
                }
            }
            downloadItems.add(downloadItem);
            saveDownloadItems(downloadItems);
            savePlayRecord(new DownloadRecord(downloadItem.getCourseId(), downloadItem.getMyClassId(), 0L, downloadItem.getExpireDate(), downloadItem.getDownloadUrl(), downloadItem.getDownloadState()));
            return;
        }
        List<DownloadItem> downloadItems1 = new ArrayList<>();
        downloadItems1.add(downloadItem);
        saveDownloadItems(downloadItems1);
        savePlayRecord(new DownloadRecord(downloadItem.getCourseId(), downloadItem.getMyClassId(), 0L, downloadItem.getExpireDate(), downloadItem.getDownloadUrl(), downloadItem.getDownloadState()));
    }

    /**
     * Removes the first item matching class id and course id and persists the list before touching
     * files or play records.
     */
    public void removeDownloadItem(DownloadItem downloadItem) {
        List downloadItems = getDownloadItems();
        if (downloadItems != null) {
            for (int i = 0; i < downloadItems.size(); i++) {
                DownloadItem downloadItem1 = (DownloadItem) downloadItems.get(i);
                if (downloadItem1.getMyClassId().equals(downloadItem.getMyClassId()) && downloadItem1.getCourseId().equals(downloadItem.getCourseId())) {
                    downloadItems.remove(i);
                    saveDownloadItems(downloadItems);
                    // For any state other than 6, the state saveCourse gives its play records,
                    // FileUtils.deleteFile receives the orderId and the play record is re-saved
                    // with state 0. With state 6, only the item entry is dropped.
                    if (downloadItem.getDownloadState() != 6) {
                        FileUtils.deleteFile(downloadItem.getOrderId());
                        savePlayRecord(new DownloadRecord(downloadItem.getCourseId(), downloadItem.getMyClassId(), 0L, downloadItem.getExpireDate(), downloadItem.getDownloadUrl(), 0));
                    }
                    return;
                }
            }
        }
    }

    /**
     * Caches one lesson together with its chapter, its class and a play record, in that order.
     */
    public void saveCourse(String myClassId, String myClassName, String chapterName, String chapterId, String courseId,
                           String courseName, String teacherId, String teacherName, String yearTf, String orderId,
                           String expireDate, String jiaoCai, float score, String size, long duration) {
        // The lesson is added first so the count taken below already includes it. With 2 lessons
        // cached for the class, a new lesson gives downCount "3"; an already cached lesson is not
        // re-added, so the count stays "2". A null chapterId is stored on the lesson as the text
        // "null".
        addCourseDetail(new LessonVideo(courseId, courseName, new StringBuilder(String.valueOf(chapterId)).toString(),
                myClassId, teacherId, yearTf, orderId, expireDate, jiaoCai, score,
                teacherName, size, duration));
        saveChapter(new ChapterInfo(chapterId, chapterName, myClassId, teacherId,
                yearTf, expireDate));
        // downCount is the number of lessons now cached for myClassId, turned into a string.
        saveMyClass(new ClassEnrollment(myClassId, myClassName, teacherId, teacherName,
                yearTf, new StringBuilder(String.valueOf(getCourseDetailsByClass(myClassId) != null ? getCourseDetailsByClass(myClassId)
                        .size() : 0)).toString(), expireDate, jiaoCai,
                score));
        // State 6 with a null url. If a record for this class and course already exists,
        // savePlayRecord keeps its time and url and takes the new state.
        savePlayRecord(new DownloadRecord(myClassId, courseId, 0L, expireDate, null,
                6));
    }
}
