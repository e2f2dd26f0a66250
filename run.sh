#!/usr/bin/env bash
# Starts the app in Robolectric: ./run.sh ACTIVITY [extra=value ...] [click:ID | tap:X,Y | back | wait:MS ...]
cd "$(dirname "$0")" && mvn -q test -Dtest=ScreenLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch="$*"
