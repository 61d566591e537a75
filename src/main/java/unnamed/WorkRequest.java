package unnamed;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

/** androidx.work's one-time work request, under the name its callers use. */
public class WorkRequest extends androidx.work.WorkRequest {

    WorkRequest(androidx.work.WorkRequest request) {
        super(request.getId(), request.getWorkSpec(), request.getTags());
    }

    public static class Builder {
        private final OneTimeWorkRequest.Builder builder;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            builder = new OneTimeWorkRequest.Builder(workerClass);
        }

        public Builder setInputData(Data inputData) {
            builder.setInputData(inputData);
            return this;
        }

        public WorkRequest build() {
            return new WorkRequest(builder.build());
        }
    }
}
