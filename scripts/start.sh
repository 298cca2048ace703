#!/usr/bin/env bash
# Starts the app's launcher under Robolectric against the stand-in backend and prints what the screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/install-deps.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
