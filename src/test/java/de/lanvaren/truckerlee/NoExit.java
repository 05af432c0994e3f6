package de.lanvaren.truckerlee;

import java.security.Permission;

/** Runs a player's step with System.exit turned into an exception, so the game's quit cannot end the test's JVM. */
final class NoExit {

	interface Step {
		void run() throws Exception;
	}

	/** The status the step asked System.exit for, or null when it did not call it. */
	static Integer status(Step step) throws Exception {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			step.run();
			return null;
		} catch (Exit e) {
			return e.status;
		} finally {
			System.setSecurityManager(before);
		}
	}

	private static final class Exit extends SecurityException {
		final int status;

		Exit(int status) {
			this.status = status;
		}
	}
}
