/*
 * Wraps a response whose "data" array is parsed into GameProblem items, with the shared response
 * fields coming from BaseModel.
 */
package com.zenlanor.uping.model.game;

import com.zenlanor.uping.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameProblemList extends BaseModel {
    @Expose
    @SerializedName("data")
    public List<GameProblem> problems;

}
