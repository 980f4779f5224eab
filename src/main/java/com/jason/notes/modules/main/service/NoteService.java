/*
 * Calls remote note and category endpoints. Each method builds a JSON object of request fields,
 * passes it through getSignValue, and hands it with an endpoint URL and a response handler to an
 * inherited BaseService request method. Category edit and delete, note delete and both list
 * queries use the uncached detail or query calls, while note editing goes through sendPostRequest.
 * The two inner handlers turn JSON nodes into SNote or NoteCategory objects. Key names and their
 * case differ from call to call and are sent exactly as written.
 */
package com.jason.notes.modules.main.service;

import com.jason.core.android.utils.DateTimeFormat;
import com.jason.core.android.utils.StringUtils;
import com.jason.notes.modules.main.model.NoteCategory;
import com.jason.notes.modules.main.model.SNote;
import com.jason.notes.services.BaseEntityJsonResponseHandler;
import com.jason.notes.services.BaseService;

import java.util.List;

import org.json.JSONObject;

public class NoteService extends BaseService {

    public NoteCategory editNoteCategory(NoteCategory category) throws Exception{
        //Id 目录编号
        //Name 目录名称

        JSONObject signValue = new JSONObject();
        signValue.put("Id",category.getId());
        signValue.put("Name",category.getCategoryName());
        // Returns the category parsed from the response by NoteCategoryJsonResponseHandler.
        return getDetailWithoutCache("https://api.notes-service.example/notes-editCategoryInfo.html",
                getSignValue(signValue), new NoteCategoryJsonResponseHandler());
    }

    public void deleteNoteCategory(String categoryId) throws Exception{
        JSONObject signValue = new JSONObject();
        signValue.put("Id",categoryId);
        // Any parsed result is discarded; the call is made only for its effect.
        getDetailWithoutCache("https://api.notes-service.example/notes-deleteCategoryInfo.html",
                getSignValue(signValue), new NoteInfoJsonResponseHandler());
    }

    //查询目录
    public List<NoteCategory> queryCategory() throws Exception{
        // No filter fields are sent, but the empty object still passes through getSignValue like
        // every other request.
        return queryWithoutCache("https://api.notes-service.example/notes-queryNoteCategoryList.html",
                getSignValue(new JSONObject()), new NoteCategoryJsonResponseHandler());
    }
    public void deleteNoteInfo(String noteId) throws Exception{
        JSONObject signValue = new JSONObject();
        signValue.put("Id",noteId);

        getDetailWithoutCache("https://api.notes-service.example/notes-deleteNoteInfo.html",
                getSignValue(signValue), new NoteInfoJsonResponseHandler());
    }
    public void editNoteInfo(SNote note) throws Exception{
        //Id 备忘录编号
        //Content 备忘录内容
        //CategoryId 目录

        JSONObject signValue = new JSONObject();
        signValue.put("Id",note.getId());
        signValue.put("Content",note.getContent());
        signValue.put("CategoryId",note.getCategoryId());

        // Unlike the other calls this goes through sendPostRequest, and nothing is returned to the
        // caller.
        sendPostRequest("https://api.notes-service.example/notes-editNoteInfo.html",
                getSignValue(signValue), new NoteInfoJsonResponseHandler());
    }
    public  List<SNote> queryNoteList(String categoryId,String keywords, int pageNo) throws Exception{
        JSONObject signValue = new JSONObject();
        // With org.json, putting a null value removes the key, so a null categoryId or keywords is
        // omitted from the request rather than sent as null.
        signValue.put("categoryId",categoryId);
        signValue.put("Keyword",keywords);
        signValue.put("pageNo",pageNo);
        return queryWithoutCache("https://api.notes-service.example/notes-queryNoteList.html",
                getSignValue(signValue), new NoteInfoJsonResponseHandler());
    }
    public class NoteInfoJsonResponseHandler extends BaseEntityJsonResponseHandler<SNote> {

        @Override
        protected SNote parse(JSONObject node) throws Exception {

            SNote note = new SNote();
            note.setId(node.optString("Id"));
            // The response key is lowercase "content" while the id key is "Id".
            note.setContent(node.optString("content"));
            // Times are set only when createTime passes validateNode and is non-empty; otherwise
            // both keep whatever SNote starts with.
            if(validateNode(node,"createTime") && StringUtils.isNotEmpty(node.optString("createTime"))){
                note.setCreateTime(DateTimeFormat.parseDate(node.optString("createTime"),DateTimeFormat.lineFormat_yyyymmddhhmm).getTimeInMillis());
                // The last-operation time is filled from the same createTime string, so both
                // fields end up equal.
                note.setLastOprTime(DateTimeFormat.parseDate(node.optString("createTime"),DateTimeFormat.lineFormat_yyyymmddhhmm).getTimeInMillis());
            }
            return note;
        }
    }

    public class NoteCategoryJsonResponseHandler extends BaseEntityJsonResponseHandler<NoteCategory> {

        @Override
        protected NoteCategory parse(JSONObject node) throws Exception {

            NoteCategory category = new NoteCategory();
            // If a node has both "Id" and "id", the lowercase value wins because it is applied
            // second.
            if(validateNode(node,"Id"))
                category.setId(node.optString("Id"));
            if(validateNode(node,"id"))
                category.setId(node.optString("id"));
            category.setCategoryName(node.optString("Name"));
            // optInt yields 0 when TotalCount is missing or not numeric.
            category.setNoteCount(node.optInt("TotalCount"));
            return category;
        }
    }
}
