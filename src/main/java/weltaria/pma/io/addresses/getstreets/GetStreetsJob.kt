package weltaria.pma.io.addresses.getstreets
