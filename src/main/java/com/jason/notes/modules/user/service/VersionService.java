package com.jason.notes.modules.user.service;

import com.jason.notes.model.VersionInfo;
import com.jason.notes.services.BaseEntityJsonResponseHandler;
import com.jason.notes.services.BaseService;

import org.json.JSONObject;

/**
 * Asks the notes server for the newest version of the app.
 */
public class VersionService extends BaseService {

    public VersionInfo getNewVersionInfo() throws Exception {
        return getDetailWithoutCache("https://api.notes-service.example/notes-queryNewVersion.html",
                getSignValue(new JSONObject()), new VersionInfoJsonResponseHandler());
    }

    public class VersionInfoJsonResponseHandler extends BaseEntityJsonResponseHandler<VersionInfo> {

        @Override
        protected VersionInfo parse(JSONObject node) throws Exception {
            VersionInfo info = new VersionInfo();
            info.setVersionCode(node.optInt("VersionCode"));
            info.setForce(node.optBoolean("Force"));
            info.setUpgradePoint(node.optString("UpgradePoint"));
            info.setApkUrl(node.optString("ApkUrl"));
            return info;
        }
    }
}
